// Part of the Firebase Realtime Database stand-in (com.google.firebase.database.Query): ordering, filters and
// limits over the children at a path, applied to what is stored when a snapshot is taken.
package com.google.firebase.database;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {
    final Store store;
    final String path;
    private String orderChild;
    private boolean orderByValue;
    private Object equal, start, end;
    private boolean hasEqual, hasStart, hasEnd;
    private int first = -1, last = -1;

    Query(Store store, String path) {
        this.store = store;
        this.path = path;
    }

    private Query copy() {
        Query q = new Query(store, path);
        q.orderChild = orderChild;
        q.orderByValue = orderByValue;
        q.equal = equal;
        q.start = start;
        q.end = end;
        q.hasEqual = hasEqual;
        q.hasStart = hasStart;
        q.hasEnd = hasEnd;
        q.first = first;
        q.last = last;
        return q;
    }

    /**
     * Each orderBy or limit call in this stub simply replaces the earlier one; the SDK throws
     * IllegalArgumentException when two orderBy calls or two limits are combined on one query.
     */
    public Query orderByChild(String child) {
        Query q = copy();
        q.orderChild = Store.normalize(child);
        return q;
    }

    public Query orderByKey() {
        Query q = copy();
        q.orderChild = null;
        q.orderByValue = false;
        return q;
    }

    public Query orderByValue() {
        Query q = copy();
        q.orderByValue = true;
        return q;
    }

    public Query equalTo(String value) {
        return equalToValue(value);
    }

    public Query equalTo(double value) {
        return equalToValue(value);
    }

    public Query equalTo(boolean value) {
        return equalToValue(value);
    }

    private Query equalToValue(Object value) {
        Query q = copy();
        q.equal = value;
        q.hasEqual = true;
        return q;
    }

    public Query startAt(String value) {
        Query q = copy();
        q.start = value;
        q.hasStart = true;
        return q;
    }

    public Query startAt(double value) {
        Query q = copy();
        q.start = value;
        q.hasStart = true;
        return q;
    }

    /**
     * This stub applies equalTo, startAt and endAt together; the SDK throws
     * IllegalArgumentException when equalTo is combined with startAt or endAt.
     */
    public Query endAt(String value) {
        Query q = copy();
        q.end = value;
        q.hasEnd = true;
        return q;
    }

    public Query endAt(double value) {
        Query q = copy();
        q.end = value;
        q.hasEnd = true;
        return q;
    }

    /**
     * In this stub, zero keeps no children and a negative limit is ignored; the SDK throws
     * IllegalArgumentException for any limit below 1.
     */
    public Query limitToFirst(int limit) {
        Query q = copy();
        q.first = limit;
        return q;
    }

    public Query limitToLast(int limit) {
        Query q = copy();
        q.last = limit;
        return q;
    }

    public DatabaseReference getRef() {
        return new DatabaseReference(store, path);
    }

    public ValueEventListener addValueEventListener(ValueEventListener listener) {
        store.listen(this, listener, false);
        return listener;
    }

    public void addListenerForSingleValueEvent(ValueEventListener listener) {
        store.listen(this, listener, true);
    }

    public void removeEventListener(ValueEventListener listener) {
        store.remove(listener);
    }

    /**
     * This stub completes the task at once from the in-memory tree; the SDK's get() goes to the
     * server first when it can.
     */
    public Task<DataSnapshot> get() {
        return Tasks.forResult(snapshot());
    }

    // short name the app's code uses
    public ValueEventListener a(ValueEventListener listener) {
        return addValueEventListener(listener);
    }

    private boolean filtered() {
        return orderChild != null || orderByValue || hasEqual || hasStart || hasEnd || first >= 0 || last >= 0;
    }

    private Object sortValue(String key, Object child) {
        if (orderByValue) return child;
        if (orderChild == null) return key;
        Object v = child;
        for (String part : Store.parts(orderChild)) {
            v = v instanceof Map ? ((Map<?, ?>) v).get(part) : null;
        }
        return v;
    }

    /** Nulls first, then false, true, numbers, strings, as the real ordering. */
    private static int rank(Object v) {
        if (v == null) return 0;
        if (v instanceof Boolean) return 1;
        if (v instanceof Number) return 2;
        if (v instanceof String) return 3;
        return 4;
    }

    static int compare(Object a, Object b) {
        int ra = rank(a), rb = rank(b);
        if (ra != rb) return ra - rb;
        if (a instanceof Boolean) return Boolean.compare((Boolean) a, (Boolean) b);
        if (a instanceof Number) return Double.compare(((Number) a).doubleValue(), ((Number) b).doubleValue());
        if (a instanceof String) return ((String) a).compareTo((String) b);
        return 0;
    }

    @SuppressWarnings("unchecked")
    DataSnapshot snapshot() {
        Object value = store.get(path);
        if (filtered() && value instanceof Map) {
            List<Map.Entry<String, Object>> entries = new ArrayList<>(((Map<String, Object>) value).entrySet());
            final boolean byKey = orderChild == null && !orderByValue;
            Collections.sort(entries, new Comparator<Map.Entry<String, Object>>() {
                @Override
                public int compare(Map.Entry<String, Object> x, Map.Entry<String, Object> y) {
                    int c = byKey ? 0 : Query.compare(sortValue(x.getKey(), x.getValue()), sortValue(y.getKey(), y.getValue()));
                    return c != 0 ? c : Values.KEY_ORDER.compare(x.getKey(), y.getKey());
                }
            });
            List<Map.Entry<String, Object>> kept = new ArrayList<>();
            for (Map.Entry<String, Object> e : entries) {
                Object v = sortValue(e.getKey(), e.getValue());
                if (hasEqual && (rank(v) != rank(equal) || compare(v, equal) != 0)) continue;
                if (hasStart && compare(v, start) < 0) continue;
                if (hasEnd && compare(v, end) > 0) continue;
                kept.add(e);
            }
            if (first >= 0 && kept.size() > first) kept = kept.subList(0, first);
            if (last >= 0 && kept.size() > last) kept = kept.subList(kept.size() - last, kept.size());
            Map<String, Object> result = new LinkedHashMap<>();
            for (Map.Entry<String, Object> e : kept) result.put(e.getKey(), e.getValue());
            value = result.isEmpty() ? null : result;
        }
        return new DataSnapshot(getRef(), value);
    }

    /** The repo this query's reads and writes go through. */
    public payments.PaymentViewModel getRepo() {
        return payments.PaymentViewModel.instance();
    }

    public repo.NodePath getPath() {
        return new repo.NodePath(path);
    }
}
