/*
 * Reacts to focus changes on guarantor form fields, branching on the mode supplied when it is
 * built. Each of the 22 numbered modes and the default branch has an empty body. As a result,
 * neither gaining nor losing focus changes anything, and the listener keeps no state of its own.
 */
package app.profile.listeners;

import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.Guarantor;

public final class FocusChangeListener implements View.OnFocusChangeListener {
    /**
     * Chooses among cases 0 to 21 or the default. Because every branch is empty, the value has no
     * visible effect.
     */
    public final int mode;
    /**
     * Stored at construction but never read in onFocusChange.
     */
    public final Guarantor guarantor;

    public FocusChangeListener(Guarantor guarantor, int mode) {
        this.mode = mode;
        this.guarantor = guarantor;
    }

    @Override
    public final void onFocusChange(View view, boolean focused) {
        // Gaining focus triggers no action for any field.
        switch (mode) {
            case 0:
                if (focused) {
                }
                break;
            case 1:
                if (focused) {
                }
                break;
            case 2:
                if (focused) {
                }
                break;

            case 3:
                if (focused) {
                }
                break;
            case 4:
                if (focused) {
                }
                break;
            case 5:
                if (focused) {
                }
                break;
            case 6:
                if (focused) {
                }
                break;
            case 7:
                if (focused) {
                }
                break;
            case 8:
                if (focused) {
                }
                break;
            case 9:
                if (focused) {
                }
                break;
            case 10:
                if (focused) {
                }
                break;
            case 11:
                if (focused) {
                }
                break;
            case 12:
                if (focused) {
                }
                break;
            case 13:
                if (focused) {
                }
                break;
            case 14:
                if (focused) {
                }
                break;
            case 15:
                if (focused) {
                }
                break;
            case 16:
                if (focused) {
                }
                break;
            case 17:
                if (focused) {
                }
                break;
            case 18:
                if (focused) {
                }
                break;
            case 19:
                if (focused) {
                }
                break;
            case 20:
                if (focused) {
                }
                break;
            case 21:
                if (focused) {
                }
                break;
            // Values outside 0 to 21, including negatives, land here, and they too do nothing.
            default:
                if (focused) {
                }
                break;
        }
    }
}
