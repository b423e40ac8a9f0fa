/*
 * Touch callback for the references screen that hides the soft keyboard whenever a wired view is
 * touched. Indexes 0, 1 and any other value dispatch to three handlers with identical bodies. Each
 * handler fetches the input method service and the currently focused view from the references
 * screen. Each returns false, so the touch is not consumed and the view still gets its normal
 * click, scroll or focus handling.
 */
package app.profile.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.Apply.Profile.References;

public final class ReferencesTouchListener implements View.OnTouchListener {
    public final int index;
    public final References references;

    public ReferencesTouchListener(References references, int index) {
        this.index = index;
        this.references = references;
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
        InputMethodManager imm = (InputMethodManager) references.getSystemService(Context.INPUT_METHOD_SERVICE);

        // With nothing focused there is no window token to pass, and calling getWindowToken on
        // null would throw, so the keyboard call is skipped.
        if (references.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(references.getCurrentFocus().getWindowToken(), 0);
        }

        return false;
    }

    private boolean onTouchB(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) references.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (references.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(references.getCurrentFocus().getWindowToken(), 0);
        }

        return false;
    }

    private boolean onTouchC(View view, MotionEvent event) {
        InputMethodManager imm = (InputMethodManager) references.getSystemService(Context.INPUT_METHOD_SERVICE);

        if (references.getCurrentFocus() != null) {
            imm.hideSoftInputFromWindow(references.getCurrentFocus().getWindowToken(), 0);
        }

        return false;
    }
}
