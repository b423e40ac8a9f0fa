/*
 * Focus-change callback for the prior employment screen with nine handlers, chosen by the index
 * given at construction: 0 to 7 each have their own, and 8 and every other value share onFocusI.
 * Every handler acts only when its view gains focus, and then just reads
 * PriorEmployment.DEFAULT_INDEX into a local. No view or field of the employment screen changes on
 * focus gain or loss. The fields are public and final, so one instance keeps its screen and index
 * for its whole life.
 */
package app.profile.listeners;

import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.PriorEmployment;

public final class PriorEmploymentFocusListener implements View.OnFocusChangeListener {
    public final int index;
    public final PriorEmployment employment;

    public PriorEmploymentFocusListener(PriorEmployment employment, int index) {
        this.index = index;
        this.employment = employment;
    }

    @Override
    public void onFocusChange(View touchedView, boolean hasFocus) {
        // A negative index also reaches the default branch, since only 0 to 7 have explicit cases.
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
            case 5:
                onFocusF(touchedView, hasFocus);
                break;
            case 6:
                onFocusG(touchedView, hasFocus);
                break;
            case 7:
                onFocusH(touchedView, hasFocus);
                break;
            default:
                onFocusI(touchedView, hasFocus);
        }
    }

    private void onFocusA(final View touchedView, final boolean hasFocus) {
        if (hasFocus) {
            int defaultIndex = PriorEmployment.DEFAULT_INDEX;
        }
    }

    private void onFocusB(final View touchedView, final boolean hasFocus) {
        if (hasFocus) {
            int defaultIndex = PriorEmployment.DEFAULT_INDEX;
        }
    }

    private void onFocusC(final View touchedView, final boolean hasFocus) {
        if (hasFocus) {
            int defaultIndex = PriorEmployment.DEFAULT_INDEX;
        }
    }

    private void onFocusD(final View touchedView, final boolean hasFocus) {
        if (hasFocus) {
            int defaultIndex = PriorEmployment.DEFAULT_INDEX;
        }
    }

    private void onFocusE(final View touchedView, final boolean hasFocus) {
        if (hasFocus) {
            int defaultIndex = PriorEmployment.DEFAULT_INDEX;
        }
    }

    private void onFocusF(final View touchedView, final boolean hasFocus) {
        if (hasFocus) {
            int defaultIndex = PriorEmployment.DEFAULT_INDEX;
        }
    }

    private void onFocusG(final View touchedView, final boolean hasFocus) {
        if (hasFocus) {
            int defaultIndex = PriorEmployment.DEFAULT_INDEX;
        }
    }

    private void onFocusH(final View touchedView, final boolean hasFocus) {
        if (hasFocus) {
            int defaultIndex = PriorEmployment.DEFAULT_INDEX;
        }
    }

    /**
     * onFocusI is the catch-all. Any index outside 0 to 7 lands here, so a new field index above 8
     * would share this handler unless a case is added for it.
     */
    private void onFocusI(final View touchedView, final boolean hasFocus) {
        if (hasFocus) {
            int defaultIndex = PriorEmployment.DEFAULT_INDEX;
        }
    }
}
