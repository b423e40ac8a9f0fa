package listeners;

import android.content.DialogInterface;

import java.util.concurrent.Callable;

/**
 * Dismiss callback of a message dialog: closes the dialog it was given.
 */
public final class DialogDismisser implements Callable {
    public final DialogInterface dialog;
    public final int kind;

    public DialogDismisser(DialogInterface dialog, int kind) {
        this.dialog = dialog;
        this.kind = kind;
    }

    @Override
    public Object call() {
        dialog.dismiss();
        return null;
    }
}
