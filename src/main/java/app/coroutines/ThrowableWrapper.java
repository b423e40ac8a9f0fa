package app.coroutines;

/** Carries a coroutine's uncaught exception to the thread that handles it. */
public class ThrowableWrapper {
    public final Throwable throwable;

    public ThrowableWrapper(Throwable throwable) {
        this.throwable = throwable;
    }
}
