package launchers;

/** A confirmed action whose kind picks what it starts from its target with its payload. */
public class SignatureLauncher {
    public final int kind;
    public final Object target;
    public final Object payload;

    public SignatureLauncher(int kind, Object target, Object payload) {
        this.kind = kind;
        this.target = target;
        this.payload = payload;
    }
}
