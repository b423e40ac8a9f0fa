/*
 * Dismisses the soft keyboard whenever a view on the CurrentEmployment screen is touched. The
 * screen supplies both the input method service and the focused view whose window token is passed
 * to the hide call. Variant tells instances apart, but every branch runs the same steps.
 */
package app.profile.listeners;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.TelleTor.TelleTor2.Apply.Profile.CurrentEmployment;

public final class EmploymentTouchListener implements View.OnTouchListener {

    public final int variant;

    /**
     * Must be non-null, since each touch calls getSystemService and getCurrentFocus on it.
     */
    public final CurrentEmployment employment;

    public EmploymentTouchListener(CurrentEmployment employment, int variant) {
        this.variant = variant;
        this.employment = employment;
    }

    // Hides the soft keyboard on touch without consuming the event.
    @Override
    public final boolean onTouch(View v, MotionEvent event) {
        switch (variant) {
            case 0: {
                InputMethodManager imm = (InputMethodManager) employment.getSystemService(CurrentEmployment.INPUT_METHOD_SERVICE);
                // With no focused view there is no window token, so the hide call is skipped and
                // the keyboard stays as it is.
                if (employment.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(employment.getCurrentFocus().getWindowToken(), 0);
                }
                // Returning false leaves the event for the touched view, so its own click and
                // scroll handling still run.
                return false;
            }

            case 1: {
                InputMethodManager imm = (InputMethodManager) employment.getSystemService(CurrentEmployment.INPUT_METHOD_SERVICE);
                if (employment.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(employment.getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            }

            default: {
                InputMethodManager imm = (InputMethodManager) employment.getSystemService(CurrentEmployment.INPUT_METHOD_SERVICE);
                if (employment.getCurrentFocus() != null) {
                    imm.hideSoftInputFromWindow(employment.getCurrentFocus().getWindowToken(), 0);
                }
                return false;
            }
        }
    }
}
