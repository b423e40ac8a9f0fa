/*
 * Focus listener for the Occupants screen. On focus gain it calls getClass on that screen, which
 * only throws a NullPointerException when the reference is null. All three mode branches act the
 * same way.
 */
package app.profile.listeners;

import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.Occupants;

public final class OccupantsFocusListener
        implements View.OnFocusChangeListener {

    public final Occupants occupants;
    public final int mode;

    public OccupantsFocusListener(Occupants occupants, int mode) {
        this.mode = mode;
        this.occupants = occupants;
    }

    @Override
    public final void onFocusChange(View v, boolean hasFocus) {

        // Gaining focus only requires the activity to be present.
        switch (mode) {
            case 0:
                // Losing focus does nothing here or in the other branches.
                if(hasFocus) {
                    this.occupants.getClass();
                }
                break;

            // Mode 1 behaves exactly like mode 0 and the default branch.
            case 1:

                if(hasFocus) {
                    this.occupants.getClass();
                }
                break;

            default:
                if(hasFocus) {
                    this.occupants.getClass();
                }
                break;

        }
    }
}
