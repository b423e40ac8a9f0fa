/*
 * Hides the soft keyboard when the attached view is touched, using the guarantor activity's input
 * method service and its currently focused view. All three mode branches do the same thing, so the
 * mode does not change the behaviour. The touch is never consumed, so the touched view still
 * handles it normally.
 */
package app.profile.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.Apply.Profile.Guarantor;

public final class HideKeyboardTouchListener implements View.OnTouchListener {
    public final int mode;
    public final Guarantor guarantor;

    public HideKeyboardTouchListener(Guarantor guarantor, int mode) {
        this.mode = mode;
        this.guarantor = guarantor;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        // Each branch looks up the input method service again rather than caching it between
        // touches.
        InputMethodManager imm;
        switch (mode) {
            case 0:
                imm = (InputMethodManager) guarantor.getSystemService(Context.INPUT_METHOD_SERVICE);
                // getCurrentFocus is null when nothing in the window has focus. Checking it first
                // avoids a NullPointerException on getWindowToken.
                if (guarantor.getCurrentFocus() != null) {
                    // The window token of the focused view identifies which window's keyboard to
                    // hide. Flags 0 request no special hiding behaviour.
                    imm.hideSoftInputFromWindow(guarantor.getCurrentFocus().getWindowToken(), 0);
                }
                // Returning false leaves the event unconsumed, so clicks and scrolling on the
                // touched view still work.
                return false;
            case 1:
                imm = (InputMethodManager) guarantor.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (guarantor.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(guarantor.getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            default:
                imm = (InputMethodManager) guarantor.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (guarantor.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(guarantor.getCurrentFocus().getWindowToken(), 0);
                }
                return false;
        }
    }
}
