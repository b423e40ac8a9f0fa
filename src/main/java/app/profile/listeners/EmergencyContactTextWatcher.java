/*
 * Each instance holds one EmergencyContact screen and a mode fixed at construction. After each
 * edit it reads the chosen clear button from the screen, shows it only for non-empty text, and
 * then has the screen recompute its completion icon. beforeTextChanged and onTextChanged are
 * empty.
 */
package app.profile.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;

import com.TelleTor.TelleTor2.Apply.Profile.EmergencyContact;

/**
 * Shows a EmergencyContact field's clear button only while that field has text (mode picks the field) and
 * refreshes the completion icon after every edit.
 */
public final class EmergencyContactTextWatcher implements TextWatcher {
    public final EmergencyContact screen;
    public final int mode;

    public EmergencyContactTextWatcher(EmergencyContact screen, int mode) {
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
        // Mode 0 is the secondary phone and 3 the first name. An unknown mode returns at once and
        // skips the icon refresh too.
        switch (mode) {
            case 0:
                button = screen.clearSecondaryPhoneButton;
                break;
            case 1:
                button = screen.clearCellPhoneButton;
                break;
            case 2:
                button = screen.clearLastNameButton;
                break;
            case 3:
                button = screen.clearFirstNameButton;
                break;
            default:
                return;
        }
        // GONE rather than INVISIBLE, so an emptied field's button gives up its space.
        button.setVisibility(s.length() != 0 ? View.VISIBLE : View.GONE);
        screen.updateCompletionIcon();
    }
}
