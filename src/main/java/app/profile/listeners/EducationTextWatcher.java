/*
 * Each instance is bound at construction to one Education screen and one mode. After every edit it
 * reads that mode's clear button from the screen's fields, sets the button's visibility from the
 * new text length, and then asks the screen to recompute its completion icon. The two earlier
 * callbacks do nothing.
 */
package app.profile.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.TelleTor.TelleTor2.Apply.Profile.Education;

/**
 * Shows a Education field's clear button only while that field has text (mode picks the field) and
 * refreshes the completion icon after every edit.
 */
public final class EducationTextWatcher implements TextWatcher {
    public final Education screen;
    public final int mode;

    public EducationTextWatcher(Education screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public final void beforeTextChanged(CharSequence s, int start, int count, int after) {
    }

    @Override
    public final void onTextChanged(CharSequence s, int start, int before, int count) {
    }

    @Override
    public final void afterTextChanged(Editable s) {
        Button button;
        // Modes 0 to 3 pick a field. Any other mode returns before the icon refresh, so that
        // watcher changes nothing at all.
        switch (mode) {
            case 0:
                button = screen.clearSchoolLastAttendedButton;
                break;
            case 1:
                button = screen.clearSchoolStartDateButton;
                break;
            case 2:
                button = screen.clearSchoolEndDateButton;
                break;
            case 3:
                button = screen.clearDegreeButton;
                break;
            default:
                return;
        }
        // Deleting the last character gives length 0, so the button becomes GONE and takes no
        // layout space.
        button.setVisibility(s.length() != 0 ? View.VISIBLE : View.GONE);
        screen.updateCompletionIcon();
    }
}
