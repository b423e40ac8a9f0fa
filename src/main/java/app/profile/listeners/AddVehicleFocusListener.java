/*
 * Focus-change callback for the vehicle form, built with an index that picks one of three
 * handlers: 0, 1, or any other value. Each handler acts only when focus arrives, and then just
 * reads AddVehicle.DEFAULT_INDEX into a local, so neither gaining nor losing focus changes the
 * vehicle screen.
 */
package app.profile.listeners;

import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.AddVehicle;

public final class AddVehicleFocusListener implements View.OnFocusChangeListener {
    public final AddVehicle vehicle;
    public final int index;

    public AddVehicleFocusListener(AddVehicle vehicle, int index) {
        this.index = index;
        this.vehicle = vehicle;
    }

    @Override
    public void onFocusChange(View touchedView, boolean hasFocus) {
        // Index 2 and any other value, negative included, fall to onFocusC.
        switch (index) {
            case 0:
                onFocusA(touchedView, hasFocus);
                break;
            case 1:
                onFocusB(touchedView, hasFocus);
                break;
            default:
                onFocusC(touchedView, hasFocus);
        }
    }

    private void onFocusA(View touchedView, boolean hasFocus) {
        if(hasFocus) {
            int defaultIndex = AddVehicle.DEFAULT_INDEX;
        }
    }

    private void onFocusB(View touchedView, boolean hasFocus) {
        if(hasFocus) {
            int defaultIndex = AddVehicle.DEFAULT_INDEX;
        }
    }

    private void onFocusC(View touchedView, boolean hasFocus) {
        if(hasFocus) {
            int defaultIndex = AddVehicle.DEFAULT_INDEX;
        }
    }
}
