/*
 * Text watcher for the prior employment screen that keeps each field's clear control in step with
 * its content and refreshes the screen's completion icon. The index given at construction chooses
 * one of twelve after-change handlers: 0 clearEmployerButton, 1 clearPositionButton, 2
 * clearAddressButton, 3 clearPhoneButton, 4 clearSupervisorButton, 5 supervisorLayout with
 * supervisorClearButton, 6 clearDutiesButton, 7 clearReasonButton, 8 clearEndDateButton, 9
 * clearSalaryButton, 10 clearTitleButton, and 11 or any other value clearNotesButton. Except for
 * one case at index 5, each handler calls employment.updateCompletionIcon after its visibility
 * change. The before and on-change callbacks dispatch the same way but do nothing.
 */
package app.profile.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.PriorEmployment;
import com.stripe.android.a_2;

public final class PriorEmploymentTextWatcher implements TextWatcher {
    /**
     * index is read on every callback, and because it is final it fixes which field this watcher
     * serves; each field needs its own watcher built with the index matching that field's buttons.
     */
    public final int index;
    /**
     * employment supplies the buttons, layouts and updateCompletionIcon used by the handlers, so
     * its view fields must be bound before the watched text can change.
     */
    public final PriorEmployment employment;

    public PriorEmploymentTextWatcher(PriorEmployment employment, int index) {
        this.index = index;
        this.employment = employment;
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Only indexes 0 to 10 have explicit cases; 11, any larger value and any negative value
        // all fall through to afterTextChangedL.
        switch (index) {
            case 0:
                afterTextChangedA(s);
                break;
            case 1:
                afterTextChangedB(s);
                break;
            case 2:
                afterTextChangedC(s);
                break;
            case 3:
                afterTextChangedD(s);
                break;
            case 4:
                afterTextChangedE(s);
                break;
            case 5:
                afterTextChangedF(s);
                break;
            case 6:
                afterTextChangedG(s);
                break;
            case 7:
                afterTextChangedH(s);
                break;
            case 8:
                afterTextChangedI(s);
                break;
            case 9:
                afterTextChangedJ(s);
                break;
            case 10:
                afterTextChangedK(s);
                break;
            default:
                afterTextChangedL(s);
        }
    }

    /**
     * The check is on length alone, so text that is only spaces still counts as filled and shows
     * the button.
     */
    private void afterTextChangedA(Editable editable) {
        if (editable.length() != 0) {
            employment.clearEmployerButton.setVisibility(View.VISIBLE);
            employment.updateCompletionIcon();
        }

        else {
            // GONE rather than INVISIBLE lets the field reclaim the button's space when the text
            // is emptied, for example after the user deletes the only character.
            employment.clearEmployerButton.setVisibility(View.GONE);
            // The icon is refreshed on both branches, so emptying a field triggers a recompute
            // just as filling one does.
            employment.updateCompletionIcon();
        }
    }

    /**
     * Index 1: the position field drives clearPositionButton with the same length-only test as
     * index 0.
     */
    private void afterTextChangedB(Editable editable) {
        if (editable.length() != 0) {
            employment.clearPositionButton.setVisibility(View.VISIBLE);
            employment.updateCompletionIcon();
        }

        else {
            employment.clearPositionButton.setVisibility(View.GONE);
            employment.updateCompletionIcon();
        }
    }

    /**
     * Index 2: clearAddressButton. A multi-character paste and a single deletion each produce one
     * call here, after the edit is applied.
     */
    private void afterTextChangedC(Editable editable) {
        if (editable.length() != 0) {
            employment.clearAddressButton.setVisibility(View.VISIBLE);
            employment.updateCompletionIcon();
        }

        else {
            employment.clearAddressButton.setVisibility(View.GONE);
            employment.updateCompletionIcon();
        }
    }

    /**
     * Index 3: clearPhoneButton, shown for any non-empty content without checking what the
     * characters are.
     */
    private void afterTextChangedD(Editable editable) {
        if (editable.length() != 0) {
            employment.clearPhoneButton.setVisibility(View.VISIBLE);
            employment.updateCompletionIcon();
        }

        else {
            employment.clearPhoneButton.setVisibility(View.GONE);
            employment.updateCompletionIcon();
        }
    }

    /**
     * Index 4: clearSupervisorButton, a different control from the supervisorClearButton that
     * index 5 drives.
     */
    private void afterTextChangedE(Editable editable) {
        if (editable.length() != 0) {
            employment.clearSupervisorButton.setVisibility(View.VISIBLE);
            employment.updateCompletionIcon();
        }

        else {
            employment.clearSupervisorButton.setVisibility(View.GONE);
            employment.updateCompletionIcon();
        }
    }

    /**
     * Here the edited text only decides whether a choice is present. The choice itself is read
     * from status, not from the Editable.
     */
    private void afterTextChangedF(Editable editable) {
        if (editable.length() != 0) {
            // The "No" check runs first. If neither it nor the "Yes" check holds, a non-empty
            // field changes no visibility and skips updateCompletionIcon.
            if (a_2.A(employment.status, "No")) {
                // INVISIBLE keeps the supervisor layout's space reserved, so the screen does not
                // shift when the answer flips between the two values.
                employment.supervisorLayout.setVisibility(View.INVISIBLE);
                employment.supervisorClearButton.setVisibility(View.VISIBLE);
                employment.updateCompletionIcon();
            }

            else if (a_2.A(employment.status, "Yes")) {
                // Only this branch reveals supervisorLayout. Both answered branches show
                // supervisorClearButton so that the choice can be cleared.
                employment.supervisorLayout.setVisibility(View.VISIBLE);
                employment.supervisorClearButton.setVisibility(View.VISIBLE);
                employment.updateCompletionIcon();
            }
        }

        else {
            // Emptied text hides the layout but keeps its space, while the clear control goes GONE
            // and frees its own space.
            employment.supervisorLayout.setVisibility(View.INVISIBLE);
            employment.supervisorClearButton.setVisibility(View.GONE);
            employment.updateCompletionIcon();
        }
    }

    /**
     * Index 6: clearDutiesButton, under the same length-only rule.
     */
    private void afterTextChangedG(Editable editable) {
        if (editable.length() != 0) {
            employment.clearDutiesButton.setVisibility(View.VISIBLE);
            employment.updateCompletionIcon();
        }

        else {
            employment.clearDutiesButton.setVisibility(View.GONE);
            employment.updateCompletionIcon();
        }
    }

    /**
     * Index 7: clearReasonButton, following the same show-on-content, GONE-on-empty rule.
     */
    private void afterTextChangedH(Editable editable) {
        if (editable.length() != 0) {
            employment.clearReasonButton.setVisibility(View.VISIBLE);
            employment.updateCompletionIcon();
        }

        else {
            employment.clearReasonButton.setVisibility(View.GONE);
            employment.updateCompletionIcon();
        }
    }

    /**
     * Index 8: clearEndDateButton. Text written from code with setText also triggers
     * afterTextChanged, so the button follows programmatic fills as well as typing.
     */
    private void afterTextChangedI(Editable editable) {
        if (editable.length() != 0) {
            employment.clearEndDateButton.setVisibility(View.VISIBLE);
            employment.updateCompletionIcon();
        }

        else {
            employment.clearEndDateButton.setVisibility(View.GONE);
            employment.updateCompletionIcon();
        }
    }

    /**
     * Index 9: clearSalaryButton. Digits and symbols alike count toward the non-zero length.
     */
    private void afterTextChangedJ(Editable editable) {
        if (editable.length() != 0) {
            employment.clearSalaryButton.setVisibility(View.VISIBLE);
            employment.updateCompletionIcon();
        }

        else {
            employment.clearSalaryButton.setVisibility(View.GONE);
            employment.updateCompletionIcon();
        }
    }

    /**
     * Index 10: clearTitleButton, the last index with its own case.
     */
    private void afterTextChangedK(Editable editable) {
        if (editable.length() != 0) {
            employment.clearTitleButton.setVisibility(View.VISIBLE);
            employment.updateCompletionIcon();
        }

        else {
            employment.clearTitleButton.setVisibility(View.GONE);
            employment.updateCompletionIcon();
        }
    }

    /**
     * Reached for index 11 and for any value outside 0 to 10, so a watcher built with a wrong
     * index still toggles clearNotesButton and refreshes the icon.
     */
    private void afterTextChangedL(Editable editable) {
        if (editable.length() != 0) {
            employment.clearNotesButton.setVisibility(View.VISIBLE);
            employment.updateCompletionIcon();
        }

        else {
            employment.clearNotesButton.setVisibility(View.GONE);
            employment.updateCompletionIcon();
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // This switch mirrors the one in afterTextChanged so that each index has a matching slot,
        // but every target below has an empty body.
        switch (index) {
            case 0:
                beforeTextChangedA(s, start, count, after);
                break;
            case 1:
                beforeTextChangedB(s, start, count, after);
                break;
            case 2:
                beforeTextChangedC(s, start, count, after);
                break;
            case 3:
                beforeTextChangedD(s, start, count, after);
                break;
            case 4:
                beforeTextChangedE(s, start, count, after);
                break;
            case 5:
                beforeTextChangedF(s, start, count, after);
                break;
            case 6:
                beforeTextChangedG(s, start, count, after);
                break;
            case 7:
                beforeTextChangedH(s, start, count, after);
                break;
            case 8:
                beforeTextChangedI(s, start, count, after);
                break;
            case 9:
                beforeTextChangedJ(s, start, count, after);
                break;
            case 10:
                beforeTextChangedK(s, start, count, after);
                break;
            default:
                beforeTextChangedL(s, start, count, after);
        }
    }

    /**
     * Android calls this before the edit with the start offset, the number of characters about to
     * be replaced and the length of the replacement. Nothing is stored, so these values are
     * dropped.
     */
    private void beforeTextChangedA(CharSequence charSequence, int start, int count, int after) { }

    private void beforeTextChangedB(CharSequence charSequence, int start, int count, int after) { }

    private void beforeTextChangedC(CharSequence charSequence, int start, int count, int after) { }

    private void beforeTextChangedD(CharSequence charSequence, int start, int count, int after) { }

    private void beforeTextChangedE(CharSequence charSequence, int start, int count, int after) { }

    private void beforeTextChangedF(CharSequence charSequence, int start, int count, int after) { }

    private void beforeTextChangedG(CharSequence charSequence, int start, int count, int after) { }

    private void beforeTextChangedH(CharSequence charSequence, int start, int count, int after) { }

    private void beforeTextChangedI(CharSequence charSequence, int start, int count, int after) { }

    private void beforeTextChangedJ(CharSequence charSequence, int start, int count, int after) { }

    private void beforeTextChangedK(CharSequence charSequence, int start, int count, int after) { }

    private void beforeTextChangedL(CharSequence charSequence, int start, int count, int after) { }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Same index routing as the other two callbacks. Here the arguments are start, the
        // replaced length before and the inserted count, and every target ignores them.
        switch (index) {
            case 0:
                onTextChangedA(s, start, before, count);
                break;
            case 1:
                onTextChangedB(s, start, before, count);
                break;
            case 2:
                onTextChangedC(s, start, before, count);
                break;
            case 3:
                onTextChangedD(s, start, before, count);
                break;
            case 4:
                onTextChangedE(s, start, before, count);
                break;
            case 5:
                onTextChangedF(s, start, before, count);
                break;
            case 6:
                onTextChangedG(s, start, before, count);
                break;
            case 7:
                onTextChangedH(s, start, before, count);
                break;
            case 8:
                onTextChangedI(s, start, before, count);
                break;
            case 9:
                onTextChangedJ(s, start, before, count);
                break;
            case 10:
                onTextChangedK(s, start, before, count);
                break;
            default:
                onTextChangedL(s, start, before, count);
        }
    }

    /**
     * Empty: all visibility work waits for afterTextChanged, when the Editable holds the final
     * text.
     */
    private void onTextChangedA(CharSequence charSequence, int start, int before, int count) { }

    private void onTextChangedB(CharSequence charSequence, int start, int before, int count) { }

    private void onTextChangedC(CharSequence charSequence, int start, int before, int count) { }

    private void onTextChangedD(CharSequence charSequence, int start, int before, int count) { }

    private void onTextChangedE(CharSequence charSequence, int start, int before, int count) { }

    private void onTextChangedF(CharSequence charSequence, int start, int before, int count) { }

    private void onTextChangedG(CharSequence charSequence, int start, int before, int count) { }

    private void onTextChangedH(CharSequence charSequence, int start, int before, int count) { }

    private void onTextChangedI(CharSequence charSequence, int start, int before, int count) { }

    private void onTextChangedJ(CharSequence charSequence, int start, int before, int count) { }

    private void onTextChangedK(CharSequence charSequence, int start, int before, int count) { }

    private void onTextChangedL(CharSequence charSequence, int start, int before, int count) { }
}
