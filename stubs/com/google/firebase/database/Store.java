// Part of the Firebase Realtime Database stand-in: the tree of values (maps, lists, strings, numbers, booleans)
// and the listeners, which hear each change under or above their path.
package com.google.firebase.database;

import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Store {
    private final Map<String, Object> root = new LinkedHashMap<>();
    private final List<Registration> registrations = new ArrayList<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    static final class Registration {
        final Query query;
        final ValueEventListener listener;

        Registration(Query query, ValueEventListener listener) {
            this.query = query;
            this.listener = listener;
        }
    }

    static String normalize(String path) {
        StringBuilder sb = new StringBuilder();
        for (String part : path.split("/")) {
            if (!part.isEmpty()) {
                if (sb.length() > 0) sb.append('/');
                sb.append(part);
            }
        }
        return sb.toString();
    }

    static String[] parts(String path) {
        return path.isEmpty() ? new String[0] : path.split("/");
    }

    /** A copy of the value at path, or null. */
    synchronized Object get(String path) {
        Object node = root;
        for (String part : parts(path)) {
            if (!(node instanceof Map)) return null;
            node = ((Map<?, ?>) node).get(part);
            if (node == null) return null;
        }
        return Values.copy(node);
    }

    @SuppressWarnings("unchecked")
    private void putNoFire(String path, Object value) {
        String[] parts = parts(path);
        // Only a map written at the root is kept; a string, number or boolean set there leaves the
        // tree empty, where the real database stores that leaf as the root value.
        if (parts.length == 0) {
            root.clear();
            if (value instanceof Map) root.putAll((Map<String, Object>) value);
            return;
        }
        Map<String, Object> node = root;
        for (int i = 0; i < parts.length - 1; i++) {
            Object next = node.get(parts[i]);
            if (!(next instanceof Map)) {
                if (value == null) return;
                next = new LinkedHashMap<String, Object>();
                node.put(parts[i], next);
            }
            node = (Map<String, Object>) next;
        }
        if (value == null) {
            node.remove(parts[parts.length - 1]);
        } else {
            node.put(parts[parts.length - 1], value);
        }
        prune(root, parts, 0);
    }

    /** Drops maps left empty on the way down to a removed value, as the real tree holds no empty nodes. */
    @SuppressWarnings("unchecked")
    private static boolean prune(Map<String, Object> node, String[] parts, int i) {
        if (i < parts.length - 1) {
            Object next = node.get(parts[i]);
            if (next instanceof Map && prune((Map<String, Object>) next, parts, i + 1)) {
                node.remove(parts[i]);
            }
        }
        return node.isEmpty();
    }

    void set(String path, Object value) {
        synchronized (this) {
            putNoFire(path, Values.toTree(value));
        }
        fire(path);
    }

    void update(String path, Map<String, Object> values) {
        synchronized (this) {
            for (Map.Entry<String, Object> e : values.entrySet()) {
                putNoFire(normalize(path + "/" + e.getKey()), Values.toTree(e.getValue()));
            }
        }
        fire(path);
    }

    void listen(Query query, ValueEventListener listener, boolean once) {
        if (!once) {
            synchronized (this) {
                registrations.add(new Registration(query, listener));
            }
        }
        deliver(query, listener);
    }

    synchronized void remove(ValueEventListener listener) {
        for (int i = registrations.size() - 1; i >= 0; i--) {
            if (registrations.get(i).listener == listener) registrations.remove(i);
        }
    }

    private void fire(String changed) {
        List<Registration> hit = new ArrayList<>();
        synchronized (this) {
            for (Registration r : registrations) {
                String p = r.query.path;
                // A matching listener hears every write on its path even when the stored value did
                // not change, where the real database raises no event for a write that changes
                // nothing.
                if (p.isEmpty() || changed.isEmpty() || p.equals(changed) || p.startsWith(changed + "/") || changed.startsWith(p + "/")) {
                    hit.add(r);
                }
            }
        }
        for (Registration r : hit) deliver(r.query, r.listener);
    }

    /**
     * Only onDataChange is ever called in this stub; onCancelled, which the real database calls
     * when a read is denied, is never called.
     */
    private void deliver(final Query query, final ValueEventListener listener) {
        final DataSnapshot snapshot = query.snapshot();
        main.post(new Runnable() {
            @Override
            public void run() {
                listener.onDataChange(snapshot);
            }
        });
    }
}
