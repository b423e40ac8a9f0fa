package app.callbacks;

import java.util.concurrent.Callable;

/**
 * A dialog button that only closes the dialog: "cancel" (8), "maybe later" (7) and the generic
 * error dialog's second button (0). kind tells them apart; none has more to do.
 */
public final class AlertCallback implements Callable {
    public final int kind;

    public AlertCallback(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object call() {
        return null;
    }
}
