/*
 * Touch callback for the additional personal screen that hides the soft keyboard whenever a wired
 * view is touched. Indexes 0, 1 and any other value dispatch to three handlers with identical
 * bodies. Each asks the screen for the input method service and its focused view. Each returns
 * false, so the touch is not consumed and the view still gets its normal click, scroll or focus
 * handling.
 */
package app.profile.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.Apply.Profile.AdditionalPersonal;

public final class AdditionalPersonalTouchListener implements View.OnTouchListener {
    public final int index;
    public final AdditionalPersonal personal;

    public AdditionalPersonalTouchListener(AdditionalPersonal personal, int index) {
        this.index = index;
        this.personal = personal;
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
        InputMethodManager imm = (InputMethodManager) personal.getSystemService(Context.INPUT_METHOD_SERVICE);

        // With nothing focused there is no window token to pass, and calling getWindowToken on
        // null would throw, so the keyboard call is skipped.
        if (personal.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(personal.getCurrentFocus().getWindowToken(), 0);
        }

        return false;
    }

    private boolean onTouchB(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) personal.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (personal.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(personal.getCurrentFocus().getWindowToken(), 0);
        }

        return false;
    }

    private boolean onTouchC(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) personal.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (personal.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(personal.getCurrentFocus().getWindowToken(), 0);
        }

        return false;
    }
}
