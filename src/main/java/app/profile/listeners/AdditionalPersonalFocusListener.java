/*
 * Focus-change callback for the additional personal screen with two handlers: one for index 0 and
 * one for every other value. Each acts only when the view gains focus, and then just reads
 * AdditionalPersonal.DEFAULT_INDEX into a local, changing no view or field.
 */
package app.profile.listeners;

import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.AdditionalPersonal;

public final class AdditionalPersonalFocusListener implements View.OnFocusChangeListener {
    public final AdditionalPersonal personal;
    public final int index;

    public AdditionalPersonalFocusListener(AdditionalPersonal personal, int index) {
        this.index = index;
        this.personal = personal;
    }

    @Override
    public void onFocusChange(View touchedView, boolean hasFocus) {
        // Any index other than 0, negative included, goes to onFocusB.
        switch (index) {
            case 0:
                onFocusA(touchedView, hasFocus);
                break;
            default:
                onFocusB(touchedView, hasFocus);
        }
    }

    private void onFocusA(final View touchedView, final boolean hasFocus) {
        if (hasFocus) {
            int defaultIndex = AdditionalPersonal.DEFAULT_INDEX;
        }
    }

    private void onFocusB(final View touchedView, final boolean hasFocus) {
        if (hasFocus) {
            int defaultIndex = AdditionalPersonal.DEFAULT_INDEX;
        }
    }
}
