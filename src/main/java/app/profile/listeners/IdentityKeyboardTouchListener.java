/*
 * Touch listener that hides the soft keyboard on the Identity screen whenever a touch reaches the
 * view it is attached to. All three mode branches are identical: each fetches the input method
 * manager and, if some view holds focus, hides the keyboard for that view's window.
 */
package app.profile.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.Apply.Profile.Identity;

public final class IdentityKeyboardTouchListener
        implements View.OnTouchListener {

    public final Identity identity;
    public final int mode;

    public IdentityKeyboardTouchListener(Identity identity, int mode) {
        this.mode = mode;
        this.identity = identity;
    }

    @Override
    public final boolean onTouch(View view, MotionEvent motionEvent) {

        switch (mode) {
            case 0:
                InputMethodManager imm1 = (InputMethodManager) identity.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The null check is needed because getCurrentFocus returns null when nothing is
                // focused, and calling getWindowToken on that would throw.
                if (identity.getCurrentFocus() != null){
                    imm1.hideSoftInputFromWindow(identity.getCurrentFocus().getWindowToken(), 0);
                }
                // Returning false leaves the touch unconsumed, so the touched view still handles
                // it as usual.
                return false;

            case 1 :
                InputMethodManager imm2 = (InputMethodManager) identity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (identity.getCurrentFocus() != null){
                    imm2.hideSoftInputFromWindow(identity.getCurrentFocus().getWindowToken(), 0);
                }
                return false;

            default:
                InputMethodManager imm3 = (InputMethodManager) identity.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (identity.getCurrentFocus() != null){
                    imm3.hideSoftInputFromWindow(identity.getCurrentFocus().getWindowToken(), 0);
                }
                return false;
        }
    }
}
