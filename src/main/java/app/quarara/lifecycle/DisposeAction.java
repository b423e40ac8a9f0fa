/*
 * A single DisposableResult type whose dispose runs one of eight cleanups. The kind code given at
 * construction picks the cleanup, and target is cast to the type that kind expects. Cleanups range
 * from invoking a callback, clearing a listener and emptying an entry stack to releasing a
 * session, dismissing a dialog or popup, unregistering a launcher and removing a generic
 * Removable.
 */
package app.quarara.lifecycle;

import androidx.compose.ui.window.PopupLayout;

import controls.Session;
import launcher.Launcher;
import results.LauncherHolder;
import results.Removable;
import runtime.DisposableResult;
import tracking.EntryStack;
import tracking.Registration;

public final class DisposeAction implements DisposableResult {
    public final int kind;
    public final Object target;

    public DisposeAction(Object obj, int i) {
        this.kind = i;
        this.target = obj;
    }

    @Override
    public final void dispose() {
        // kind and target must agree or the cast throws ClassCastException; any kind other than 0
        // to 6 falls to Removable.remove.
        switch (this.kind) {
            case 0:
                ((EncoderSession) this.target).callback.invoke();
                return;
            case 1:
                ((Registration) this.target).listener = null;
                return;
            case 2:
                Object obj = this.target;
                // Pops once per entry counted before the loop; e.g. 3 entries give 3 pops.
                int count = ((EntryStack) obj).entries.count();
                for (int i = 0; i < count; i++) {
                    ((EntryStack) obj).pop();
                }
                return;
            case 3:
                ((Session) this.target).release();
                return;
            case 4:
                androidx.compose.ui.window.c_2 dialog = (androidx.compose.ui.window.c_2) this.target;
                dialog.dismiss();
                dialog.g.c();
                return;
            case 5:
                PopupLayout popupLayout = (PopupLayout) this.target;
                popupLayout.c();
                androidx.lifecycle.z0_2.p(popupLayout, null);
                popupLayout.n.removeViewImmediate(popupLayout);
                return;
            case 6:
                Launcher launcher = ((LauncherHolder) this.target).launcher;
                // A holder whose launcher was never set throws IllegalStateException instead of
                // silently skipping the unregister.
                if (launcher != null) {
                    launcher.unregister();
                    return;
                } else {
                    throw new IllegalStateException("Launcher has not been initialized");
                }
            default:
                ((Removable) this.target).remove();
                return;
        }
    }
}
