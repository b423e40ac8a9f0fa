/*
 * Touch listener that hides the soft keyboard on the Occupants screen whenever a touch reaches the
 * view it is attached to. All three mode branches are identical: each fetches the input method
 * manager and, if a view holds focus, hides the keyboard for that view's window.
 */
package app.profile.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.Apply.Profile.Occupants;

public final class OccupantsTouchListener
        implements View.OnTouchListener {

    public final Occupants occupants;
    public final int mode;

    public OccupantsTouchListener(Occupants occupants, int mode) {
        this.mode = mode;
        this.occupants = occupants;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {

        switch (mode) {
            case 0:
                InputMethodManager imm = (InputMethodManager) this.occupants.getSystemService(Context.INPUT_METHOD_SERVICE);
                // The null check is needed because getCurrentFocus returns null when nothing is
                // focused, and asking it for a window token would throw.
                if (this.occupants.getCurrentFocus() != null){
                    imm.hideSoftInputFromWindow(this.occupants.getCurrentFocus().getWindowToken(), 0);
                }
                // Returning false leaves the event unconsumed, so the touched view still gets its
                // normal handling.
                return false;

            case 1:
                InputMethodManager imm1 = (InputMethodManager) this.occupants.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (this.occupants.getCurrentFocus() != null){
                    imm1.hideSoftInputFromWindow(this.occupants.getCurrentFocus().getWindowToken(), 0);
                }
                return false;

            default:
                InputMethodManager imm2 = (InputMethodManager) this.occupants.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (this.occupants.getCurrentFocus() != null){
                    imm2.hideSoftInputFromWindow(this.occupants.getCurrentFocus().getWindowToken(), 0);
                }
                return false;
        }
    }
}
