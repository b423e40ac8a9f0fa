/*
 * Touch callback for the prior employment screen that hides the soft keyboard whenever a wired
 * view is touched. Indexes 0, 1 and any other value dispatch to three handlers with identical
 * bodies. Each handler asks the employment screen for the input method service and the view that
 * currently has focus. Each returns false, so the touch is not consumed and the view still gets
 * its usual click, scroll or focus handling.
 */
package app.profile.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.Apply.Profile.PriorEmployment;

public final class PriorEmploymentTouchListener implements View.OnTouchListener {
    public final int index;
    public final PriorEmployment employment;

    public PriorEmploymentTouchListener(PriorEmployment employment, int index) {
        this.index = index;
        this.employment = employment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (index) {
            case 0:
                return onTouchA(v, event);
            case 1:
                return onTouchB(v, event);
            default:
                return onTouchC(v, event);
        }
    }

    private boolean onTouchA(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) employment.getSystemService(Context.INPUT_METHOD_SERVICE);

        // With nothing focused there is no window token to pass, and calling getWindowToken on
        // null would throw, so the keyboard call is skipped.
        if (employment.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(employment.getCurrentFocus().getWindowToken(), 0);
        }

        return false;
    }

    private boolean onTouchB(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) employment.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (employment.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(employment.getCurrentFocus().getWindowToken(), 0);
        }

        return false;
    }

    private boolean onTouchC(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) employment.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (employment.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(employment.getCurrentFocus().getWindowToken(), 0);
        }

        return false;
    }
}
