/*
 * Listens for focus changes on fields of the CurrentEmployment screen, one instance per field
 * chosen by variant. On focus gain, every branch (0 to 5 and default) only copies the static
 * CurrentEmployment.focusCode into a local. Focus loss does nothing, and neither case writes any
 * state.
 */
package app.profile.listeners;

import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.CurrentEmployment;

public final class EmploymentFocusListener implements View.OnFocusChangeListener {

    public final int variant;

    /**
     * Stored by the constructor; onFocusChange reads only a static on CurrentEmployment and never
     * uses this reference.
     */
    public final CurrentEmployment employment;

    public EmploymentFocusListener(CurrentEmployment employment, int variant) {
        this.variant = variant;
        this.employment = employment;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {
        // The branches differ only by case label, and default takes 6 and above, so changing one
        // field's behaviour means editing its own case.
        switch (variant) {
            case 0: {
                if (hasFocus) {
                    int code = CurrentEmployment.focusCode;
                }
            }
            break;
            case 1: {
                if (hasFocus) {
                    int code = CurrentEmployment.focusCode;
                }
            }
            break;
            case 2: {
                if (hasFocus) {
                    int code = CurrentEmployment.focusCode;
                }
            }
            break;
            case 3: {
                if (hasFocus) {
                    int code = CurrentEmployment.focusCode;
                }
            }
            break;
            case 4: {
                if (hasFocus) {
                    int code = CurrentEmployment.focusCode;
                }
            }
            break;
            case 5: {
                if (hasFocus) {
                    int code = CurrentEmployment.focusCode;
                }
            }
            break;
            default: {
                if (hasFocus) {
                    int code = CurrentEmployment.focusCode;
                }
            }
        }
    }
}
