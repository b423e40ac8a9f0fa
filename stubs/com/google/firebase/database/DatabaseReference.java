// Part of the Firebase Realtime Database stand-in (com.google.firebase.database.DatabaseReference): a path in the
// in-memory tree; writes complete at once and then tell the listeners.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.security.SecureRandom;
import java.util.Map;

public class DatabaseReference extends Query {
    private static final String PUSH_CHARS = "-0123456789ABCDEFGHIJKLMNOPQRSTUVWXYZ_abcdefghijklmnopqrstuvwxyz";
    private static final SecureRandom random = new SecureRandom();
    private static long lastPushTime;
    private static int pushCounter;

    public interface CompletionListener {
        void onComplete(DatabaseError error, DatabaseReference ref);
    }

    DatabaseReference(Store store, String path) {
        super(store, path);
    }

    public DatabaseReference child(String pathString) {
        // Only null is rejected in this stub; the SDK also throws DatabaseException for a path
        // holding '.', '#', '$', '[' or ']'.
        if (pathString == null) throw new NullPointerException("Can't pass null for argument 'pathString' in child()");
        return new DatabaseReference(store, Store.normalize(path + "/" + pathString));
    }

    /** A child under a new key that sorts after the keys pushed before it (time first, then a counter and random). */
    public DatabaseReference push() {
        long now = System.currentTimeMillis();
        int count;
        synchronized (DatabaseReference.class) {
            pushCounter = now == lastPushTime ? pushCounter + 1 : 0;
            lastPushTime = now;
            count = pushCounter;
        }
        char[] key = new char[20];
        for (int i = 7; i >= 0; i--) {
            key[i] = PUSH_CHARS.charAt((int) (now % 64));
            now /= 64;
        }
        for (int i = 8; i < 12; i++) {
            key[i] = PUSH_CHARS.charAt((count >> (6 * (11 - i))) & 63);
        }
        for (int i = 12; i < 20; i++) {
            key[i] = PUSH_CHARS.charAt(random.nextInt(64));
        }
        return child(new String(key));
    }

    public String getKey() {
        if (path.isEmpty()) return null;
        return path.substring(path.lastIndexOf('/') + 1);
    }

    public DatabaseReference getParent() {
        if (path.isEmpty()) return null;
        int i = path.lastIndexOf('/');
        return new DatabaseReference(store, i < 0 ? "" : path.substring(0, i));
    }

    public DatabaseReference getRoot() {
        return new DatabaseReference(store, "");
    }

    public Task<Void> setValue(Object value) {
        store.set(path, value);
        return Tasks.forResult(null);
    }

    public void setValue(Object value, CompletionListener listener) {
        store.set(path, value);
        // This stub calls the listener at once on the caller's thread, always with a null error;
        // the SDK calls it later on the main thread, once the write has been committed or has
        // failed.
        if (listener != null) listener.onComplete(null, this);
    }

    public Task<Void> updateChildren(Map<String, Object> update) {
        store.update(path, update);
        return Tasks.forResult(null);
    }

    public void updateChildren(Map<String, Object> update, CompletionListener listener) {
        store.update(path, update);
        if (listener != null) listener.onComplete(null, this);
    }

    public Task<Void> removeValue() {
        return setValue(null);
    }

    public void removeValue(CompletionListener listener) {
        setValue(null, listener);
    }

    // short names the app's code uses
    public DatabaseReference C(String pathString) {
        return child(pathString);
    }

    public String D() {
        return getKey();
    }

    public Task<Void> F(Object value) {
        return setValue(value);
    }

    public void I(Map<String, Object> update, CompletionListener listener) {
        updateChildren(update, listener);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof DatabaseReference && ((DatabaseReference) o).path.equals(path);
    }

    @Override
    public int hashCode() {
        return path.hashCode();
    }

    @Override
    public String toString() {
        return "/" + path;
    }
}
