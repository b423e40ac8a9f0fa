package app.callbacks;

/** A callback whose kind picks what it does with its target when called. */
public class MultiPurposeHandler {
    public final Object target;
    public final int kind;

    public MultiPurposeHandler(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }
}
