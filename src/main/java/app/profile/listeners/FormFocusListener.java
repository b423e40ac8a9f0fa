package app.profile.listeners;

import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.Education;

/**
 * Focus listener of the Education fields; a change of focus needs no work there.
 */
public final class FormFocusListener implements View.OnFocusChangeListener {
    public final Education screen;
    public final int mode;

    public FormFocusListener(Education screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }
}
