/*
 * Hides the soft keyboard of the required-fields screen when the view it is attached to is
 * touched. The mode 0 branch and the default branch do the same thing, and the touch is never
 * consumed.
 */
package app.network.callbacks;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningRequiredFields;

public final class ReviewKeyboardDismissListener implements View.OnTouchListener {
    public final int mode;
    public final TenantScreeningRequiredFields fields;

    public ReviewKeyboardDismissListener(TenantScreeningRequiredFields fields, int mode) {
        this.mode = mode;
        this.fields = fields;
    }

    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (this.mode) {
            case 0:
                InputMethodManager imm0 = (InputMethodManager) fields.getSystemService("input_method");
                // Skips the call when no view holds focus, since the window token is taken from
                // the focused view.
                if (fields.getCurrentFocus() != null) {
                    imm0.hideSoftInputFromWindow(fields.getCurrentFocus().getWindowToken(), 0);
                    break;
                }
                break;
            default:
                InputMethodManager imm1 = (InputMethodManager) fields.getSystemService("input_method");
                if (fields.getCurrentFocus() != null) {
                    imm1.hideSoftInputFromWindow(fields.getCurrentFocus().getWindowToken(), 0);
                    break;
                }
                break;
        }
        // False lets the view go on handling the touch after the keyboard is hidden.
        return false;
    }
}
