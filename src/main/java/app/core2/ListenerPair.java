package app.core2;

/**
 * The object that made a call and the listener to tell when its answer comes back; kind says which
 * call it is.
 */
public final class ListenerPair {
    public final int kind;
    public final Object owner;
    public final Object listener;

    public ListenerPair(int kind, Object owner, Object listener) {
        this.kind = kind;
        this.owner = owner;
        this.listener = listener;
    }
}
