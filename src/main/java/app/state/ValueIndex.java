package app.state;

/** A result holding a value together with an index. */
public final class ValueIndex extends Result {
    public final Object value;
    public final int index;

    /**
     * Both fields are final, so a value and its index stay paired once built.
     */
    public ValueIndex(Object value, int index) {
        this.value = value;
        this.index = index;
    }
}
