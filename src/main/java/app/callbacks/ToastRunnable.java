/*
 * A Runnable that shows a long toast with one fixed string resource on the given screen. Mode 0
 * and every other mode show the same message. Toast.makeText needs a Looper thread, so run() has
 * to execute on one, such as the main thread.
 */
package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import app.capture3.NavigationBaseFragment;

public final class ToastRunnable implements Runnable {
    public final int mode;
    public final NavigationBaseFragment context;

    public ToastRunnable(NavigationBaseFragment navigationBaseFragment, int i) {
        this.mode = i;
        this.context = navigationBaseFragment;
    }

    @Override
    public final void run() {
        switch (this.mode) {
            case 0:
                Toast.makeText(this.context, this.context.getString(2131887197), Toast.LENGTH_LONG).show();
                return;
            default:
                Toast.makeText(this.context, this.context.getString(2131887197), Toast.LENGTH_LONG).show();
                return;
        }
    }
}
