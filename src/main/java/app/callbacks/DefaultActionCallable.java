package app.callbacks;

import java.util.concurrent.Callable;

/**
 * A dialog button with nothing to do beyond closing the dialog (mode 0, the one callers use).
 */
public final class DefaultActionCallable implements Callable {
    public final int mode;

    public DefaultActionCallable(int mode) {
        this.mode = mode;
    }

    @Override
    public final Object call() {
        return null;
    }
}
