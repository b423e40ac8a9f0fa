/*
 * Hides the soft keyboard when the screen is touched, after letting ConnectToApartment react to
 * the field that had focus. Both kinds run the same steps. The touch is never consumed, so the
 * touched view still receives it.
 */
package app.ui.listeners;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;

public final class HideKeyboardOnTouchListener implements View.OnTouchListener {

    public final int kind;
    public final ConnectToApartment activity;

    public HideKeyboardOnTouchListener(ConnectToApartment activity, int kind) {
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {

        switch (kind) {

            case 0: {
                final ConnectToApartment thiz = this.activity;

                InputMethodManager imm = (InputMethodManager) thiz.getSystemService(Context.INPUT_METHOD_SERVICE);

                // With no focused view there is no window token to hide from, so nothing happens
                // and checkIfEmailIsFocus is not called.
                if (thiz.getCurrentFocus() != null) {
                    thiz.checkIfEmailIsFocus();
                    imm.hideSoftInputFromWindow(thiz.getCurrentFocus().getWindowToken(), 0);
                }

            }
            break;

            default: {

                final ConnectToApartment thiz = this.activity;

                InputMethodManager imm = (InputMethodManager) thiz.getSystemService(Context.INPUT_METHOD_SERVICE);

                if (thiz.getCurrentFocus() != null) {
                    thiz.checkIfEmailIsFocus();
                    imm.hideSoftInputFromWindow(thiz.getCurrentFocus().getWindowToken(), 0);
                }

            }

        }

        return false;
    }

}
