/*
 * Shows or hides a clear button next to one of the required-field inputs as its text changes. The
 * mode picks the field: 0 state, 1 zip, 2 SSN, 3 income, 4 first name, 5 last name, 6 phone, 7
 * street, 8 unit number, and any other value city. Only afterTextChanged acts: the button is
 * visible while the field has text and gone once it is empty.
 */
package app.network.callbacks;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningRequiredFields;

public final class RequiredFieldTextWatcher implements TextWatcher {
    /**
     * Fixed at construction, so one watcher serves exactly one field; a value of 9 or above, or a
     * negative one, lands in the city branch.
     */
    public final int mode;
    public final TenantScreeningRequiredFields fields;

    /**
     * The fields screen must already hold its clear buttons, since afterTextChanged dereferences
     * them on the first edit.
     */
    public RequiredFieldTextWatcher(TenantScreeningRequiredFields fields, int mode) {
        this.mode = mode;
        this.fields = fields;
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // No mode reacts before the text changes.
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // No mode reacts while the text changes.
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Editable.length counts every character, so a field holding only a space still shows its
        // button.
        switch (mode) {
            case 0:
                // GONE also gives up the button's
                // layout space, unlike INVISIBLE.
                if (s.length() != 0) {
                    fields.clearAddressStateButton.setVisibility(View.VISIBLE);
                    // Both arms of each branch return, which keeps a case from falling through
                    // into the next one; removing a return would also change the following field's
                    // button.
                    return;
                } else {
                    fields.clearAddressStateButton.setVisibility(View.GONE);
                    return;
                }
            case 1:
                if (s.length() != 0) {
                    fields.clearAddressZipButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    fields.clearAddressZipButton.setVisibility(View.GONE);
                    return;
                }
            case 2:
                if (s.length() != 0) {
                    fields.clearSsnButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    fields.clearSsnButton.setVisibility(View.GONE);
                    return;
                }
            case 3:
                if (s.length() != 0) {
                    fields.clearCurrentIncomeButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    fields.clearCurrentIncomeButton.setVisibility(View.GONE);
                    return;
                }
            case 4:
                if (s.length() != 0) {
                    fields.clearFirstNameButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    fields.clearFirstNameButton.setVisibility(View.GONE);
                    return;
                }
            case 5:
                if (s.length() != 0) {
                    fields.clearLastNameButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    fields.clearLastNameButton.setVisibility(View.GONE);
                    return;
                }
            case 6:
                if (s.length() != 0) {
                    fields.clearPhoneButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    fields.clearPhoneButton.setVisibility(View.GONE);
                    return;
                }
            case 7:
                if (s.length() != 0) {
                    fields.clearAddressStreetButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    fields.clearAddressStreetButton.setVisibility(View.GONE);
                    return;
                }
            case 8:
                if (s.length() != 0) {
                    fields.clearUnitNumberButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    fields.clearUnitNumberButton.setVisibility(View.GONE);
                    return;
                }
            // Reached for mode 9 and for any value not listed above.
            default:
                if (s.length() != 0) {
                    fields.clearAddressCityButton.setVisibility(View.VISIBLE);
                    return;
                } else {
                    fields.clearAddressCityButton.setVisibility(View.GONE);
                    return;
                }
        }
    }

    /**
     * Each of these private methods has an empty body and takes the change position, counts and
     * text in that order; none of them alters the buttons.
     */
    private void ignoreStateBeforeChange(int start, int count, int after, CharSequence text) {}

    private void ignoreStateTextChange(int start, int count, int after, CharSequence text) {}

    private void ignoreZipBeforeChange(int start, int count, int after, CharSequence text) {}

    private void ignoreZipTextChange(int start, int count, int after, CharSequence text) {}

    private void ignoreSsnBeforeChange(int start, int count, int after, CharSequence text) {}

    private void ignoreSsnTextChange(int start, int count, int after, CharSequence text) {}

    private void ignoreIncomeBeforeChange(int start, int count, int after, CharSequence text) {}

    private void ignoreIncomeTextChange(int start, int count, int after, CharSequence text) {}

    private void ignoreFirstNameBeforeChange(int start, int count, int after, CharSequence text) {}

    private void ignoreFirstNameTextChange(int start, int count, int after, CharSequence text) {}

    private void ignoreLastNameBeforeChange(int start, int count, int after, CharSequence text) {}

    private void ignoreLastNameTextChange(int start, int count, int after, CharSequence text) {}

    private void ignorePhoneBeforeChange(int start, int count, int after, CharSequence text) {}

    private void ignorePhoneTextChange(int start, int count, int after, CharSequence text) {}

    private void ignoreStreetBeforeChange(int start, int count, int after, CharSequence text) {}

    private void ignoreStreetTextChange(int start, int count, int after, CharSequence text) {}

    private void ignoreUnitBeforeChange(int start, int count, int after, CharSequence text) {}

    private void ignoreUnitTextChange(int start, int count, int after, CharSequence text) {}

    private void ignoreCityBeforeChange(int start, int count, int after, CharSequence text) {}

    private void ignoreCityTextChange(int start, int count, int after, CharSequence text) {}
}
