package app.profile.listeners;

import android.view.View;

import app.ui.BaseActivity;

/**
 * Focus listener of the Education and AutoPaySetup fields; a change of focus needs no work there.
 */
public final class FormFocusListener implements View.OnFocusChangeListener {
    public final BaseActivity screen;
    public final int mode;

    public FormFocusListener(BaseActivity screen, int mode) {
        this.screen = screen;
        this.mode = mode;
    }

    @Override
    public final void onFocusChange(View view, boolean hasFocus) {
    }
}
