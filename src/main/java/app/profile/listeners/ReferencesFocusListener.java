/*
 * Focus-change callback for the references screen with six handlers picked by the construction
 * index: 0 to 4 each have one, and 5 and every other value, negative included, share onFocusF.
 * Each handler acts only on focus gain, and then just reads References.DEFAULT_INDEX into a local,
 * so no view or field of the references screen changes when focus moves.
 */
package app.profile.listeners;

import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.References;

public final class ReferencesFocusListener implements View.OnFocusChangeListener {
    public final int index;
    public final References references;

    public ReferencesFocusListener(References references, int index) {
        this.index = index;
        this.references = references;
    }

    @Override
    public void onFocusChange(View touchedView, boolean hasFocus) {
        // The switch has no guard on the index range, so a value such as 9 runs onFocusF exactly
        // as 5 does.
        switch (index) {
            case 0:
                onFocusA(touchedView, hasFocus);
                break;
            case 1:
                onFocusB(touchedView, hasFocus);
                break;
            case 2:
                onFocusC(touchedView, hasFocus);
                break;
            case 3:
                onFocusD(touchedView, hasFocus);
                break;
            case 4:
                onFocusE(touchedView, hasFocus);
                break;
            default:
                onFocusF(touchedView, hasFocus);
        }
    }

    private void onFocusA(final View touchedView, final boolean hasFocus) {
        if (hasFocus) {
            int defaultIndex = References.DEFAULT_INDEX;
        }
    }

    private void onFocusB(final View touchedView, final boolean hasFocus) {
        if (hasFocus) {
            int defaultIndex = References.DEFAULT_INDEX;
        }
    }

    private void onFocusC(final View touchedView, final boolean hasFocus) {
        if (hasFocus) {
            int defaultIndex = References.DEFAULT_INDEX;
        }
    }

    private void onFocusD(final View touchedView, final boolean hasFocus) {
        if (hasFocus) {
            int defaultIndex = References.DEFAULT_INDEX;
        }
    }

    private void onFocusE(final View touchedView, final boolean hasFocus) {
        if (hasFocus) {
            int defaultIndex = References.DEFAULT_INDEX;
        }
    }

    /**
     * hasFocus is false when the view loses focus, and that call returns without any work.
     */
    private void onFocusF(final View touchedView, final boolean hasFocus) {
        if (hasFocus) {
            int defaultIndex = References.DEFAULT_INDEX;
        }
    }
}
