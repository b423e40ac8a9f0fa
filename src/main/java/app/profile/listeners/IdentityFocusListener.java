/*
 * Focus listener for the Identity screen. On focus gain it calls getClass on that screen, which
 * only throws a NullPointerException if the reference is null. Both mode branches do the same
 * thing.
 */
package app.profile.listeners;

import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.Identity;

public final class IdentityFocusListener
        implements View.OnFocusChangeListener {

    public final Identity identity;
    public final int mode;

    public IdentityFocusListener(Identity identity, int mode) {
        this.mode = mode;
        this.identity = identity;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

        // Gaining focus only requires the activity to be present.
        switch (mode) {
            case 0:
                // Losing focus has no effect in either branch.
                if(hasFocus) {
                    this.identity.getClass();
                }
                break;

            default:
                if(hasFocus) {
                    this.identity.getClass();
                }
                break;

        }
    }
}
