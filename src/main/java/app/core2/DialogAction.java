package app.core2;

/** An action whose kind picks what it does with its target and payload; logger logs what it raises. */
public class DialogAction {
    public final int kind;
    public final Object target;
    public final Object payload;
    public Object logger;

    public DialogAction(Object target) {
        this(0, target, null);
    }

    public DialogAction(Object target, int kind) {
        this(kind, target, null);
    }

    public DialogAction(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
