/*
 * Focus listener for the ABitAboutYou screen. When focus is gained, it calls getClass on that
 * screen, which only throws a NullPointerException if the reference is null and otherwise does
 * nothing. Both mode branches behave the same way.
 */
package app.profile.listeners;

import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.ABitAboutYou;

public final class AboutYouFocusListener
        implements View.OnFocusChangeListener {

    public final ABitAboutYou aboutYou;
    public final int mode;

    public AboutYouFocusListener(ABitAboutYou aboutYou, int mode) {
        this.mode = mode;
        this.aboutYou = aboutYou;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

        // Gaining focus only requires the activity to be present.
        switch (mode) {
            case 0:
                // Losing focus does nothing in either branch.
                if(hasFocus) {
                    this.aboutYou.getClass();
                }
                break;

            default:
                if(hasFocus) {
                    this.aboutYou.getClass();
                }
                break;

        }
    }
}
