package state;

/**
 * A value that tells its listener each time it is set (a screen's selected owner ID, for one).
 * kind names the value for logs.
 */
public final class ValueHolder {
    public interface Listener {
        void onChanged(Object value);
    }

    public final int kind;
    public Object value;
    public Listener listener;

    public ValueHolder(int kind) {
        this.kind = kind;
    }

    public void set(Object value) {
        this.value = value;
        if (listener != null) {
            listener.onChanged(value);
        }
    }

    public void setValue(Object value) {
        set(value);
    }

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
