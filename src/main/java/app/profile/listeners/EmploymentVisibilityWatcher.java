/*
 * After each edit of one CurrentEmployment input, it toggles that input's clear button or, for the
 * status input, the employed-details and income sections. It then has the screen recompute its
 * status icon. Variants 0 to 8 are address, supervisor, supervisor phone, employment status,
 * position, phone, employer, start date and end date. Any other value is income. Branch 3 reads
 * employmentStatusInput, the same input that EmploymentPickerListener variant 0 fills from its
 * picker.
 */
package app.profile.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.CurrentEmployment;
import com.stripe.android.a_2;

public final class EmploymentVisibilityWatcher implements TextWatcher {

    // Selects which input field of the screen this watcher belongs to.
    public final int variant;

    /**
     * Shared screen whose buttons, sections and status input are read or written by the branches.
     */
    public final CurrentEmployment employment;

    public EmploymentVisibilityWatcher(
            CurrentEmployment employment, int variant) {
        this.variant = variant;
        this.employment = employment;
    }

    @Override
    public final void afterTextChanged(Editable s) {
        // Apart from branch 3, each branch only flips one clear button between VISIBLE and GONE
        // and then calls updateStatusIcon.
        switch (variant) {
            case 0: {
                if (s.length() != 0) {
                    employment.clearAddressButton.setVisibility(View.VISIBLE);
                    employment.updateStatusIcon();
                } else {
                    employment.clearAddressButton.setVisibility(View.GONE);
                    employment.updateStatusIcon();
                }
            }
            break;
            case 1: {
                if (s.length() != 0) {
                    employment.clearSupervisorButton.setVisibility(View.VISIBLE);
                    employment.updateStatusIcon();
                } else {
                    employment.clearSupervisorButton.setVisibility(View.GONE);
                    employment.updateStatusIcon();
                }
            }
            break;
            case 2: {
                if (s.length() != 0) {
                    employment.clearSupervisorPhoneButton.setVisibility(View.VISIBLE);
                    employment.updateStatusIcon();
                } else {
                    employment.clearSupervisorPhoneButton.setVisibility(View.GONE);
                    employment.updateStatusIcon();
                }
            }
            break;
            case 3: {
                // With text present, incomeContainer turns VISIBLE for both the "No" and the "Yes"
                // check, and only employedDetails differs: INVISIBLE for "No", VISIBLE for "Yes".
                // If neither a_2.A check passes, no view changes and the icon is not refreshed.
                if (s.length() != 0) {
                    if (a_2.A(employment.employmentStatusInput, "No")) {
                        employment.employedDetails.setVisibility(View.INVISIBLE);
                        employment.incomeContainer.setVisibility(View.VISIBLE);
                        employment.updateStatusIcon();
                    } else if (a_2.A(employment.employmentStatusInput, "Yes")) {
                        employment.employedDetails.setVisibility(View.VISIBLE);
                        employment.incomeContainer.setVisibility(View.VISIBLE);
                        employment.updateStatusIcon();
                    }
                } else {
                    // Empty text sets the income section GONE, freeing its space, but leaves
                    // employedDetails INVISIBLE, still holding its space.
                    employment.employedDetails.setVisibility(View.INVISIBLE);
                    employment.incomeContainer.setVisibility(View.GONE);
                    employment.updateStatusIcon();
                }
            }
            break;
            case 4: {
                if (s.length() != 0) {
                    employment.clearPositionButton.setVisibility(View.VISIBLE);
                    employment.updateStatusIcon();
                } else {
                    employment.clearPositionButton.setVisibility(View.GONE);
                    employment.updateStatusIcon();
                }
            }
            break;
            case 5: {
                if (s.length() != 0) {
                    employment.clearPhoneButton.setVisibility(View.VISIBLE);
                    employment.updateStatusIcon();
                } else {
                    employment.clearPhoneButton.setVisibility(View.GONE);
                    employment.updateStatusIcon();
                }
            }
            break;
            case 6: {
                if (s.length() != 0) {
                    employment.clearEmployerButton.setVisibility(View.VISIBLE);
                    employment.updateStatusIcon();
                } else {
                    employment.clearEmployerButton.setVisibility(View.GONE);
                    employment.updateStatusIcon();
                }
            }
            break;
            case 7: {
                if (s.length() != 0) {
                    employment.clearStartDateButton.setVisibility(View.VISIBLE);
                    employment.updateStatusIcon();
                } else {
                    employment.clearStartDateButton.setVisibility(View.GONE);
                    employment.updateStatusIcon();
                }
            }
            break;
            case 8: {
                if (s.length() != 0) {
                    employment.clearEndDateButton.setVisibility(View.VISIBLE);
                    employment.updateStatusIcon();
                } else {
                    employment.clearEndDateButton.setVisibility(View.GONE);
                    employment.updateStatusIcon();
                }
            }
            break;
            // Variant 9 and any other unlisted value, including negatives, toggle
            // clearIncomeButton.
            default: {
                if (s.length() != 0) {
                    employment.clearIncomeButton.setVisibility(View.VISIBLE);
                    employment.updateStatusIcon();
                } else {
                    employment.clearIncomeButton.setVisibility(View.GONE);
                    employment.updateStatusIcon();
                }
            }
        }
    }

    /**
     * All work happens in afterTextChanged; this method and onTextChanged only copy variant into a
     * local.
     */
    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
        int i = variant;
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
        int i = variant;
    }
}
