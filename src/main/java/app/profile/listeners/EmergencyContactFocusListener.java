package app.profile.listeners;

import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.EmergencyContact;

/**
 * Focus listener of the EmergencyContact fields; a change of focus needs no work there.
 */
public final class EmergencyContactFocusListener implements View.OnFocusChangeListener {
    public final EmergencyContact screen;
    public final int mode;

    public EmergencyContactFocusListener(EmergencyContact screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }
}
