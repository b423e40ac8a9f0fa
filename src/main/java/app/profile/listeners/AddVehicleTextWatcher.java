/*
 * Text watcher for the vehicle form that shows or hides a clear button as its field fills or
 * empties. The index given at construction picks the target: 0 drives clearMakeButton, 1 drives
 * clearModelButton, and any other value drives clearYearButton. Only afterTextChanged does work;
 * the before and on-change callbacks dispatch the same way to empty bodies. The vehicle's button
 * fields are read on each call, so they must be bound before the first edit reaches this watcher.
 */
package app.profile.listeners;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;

import com.TelleTor.TelleTor2.Apply.Profile.AddVehicle;

public final class AddVehicleTextWatcher implements TextWatcher {
    public final AddVehicle vehicle;
    public final int index;

    public AddVehicleTextWatcher(AddVehicle vehicle, int index) {
        this.index = index;
        this.vehicle = vehicle;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        // Index 2 and any other value, negative included, route to the year button.
        switch (index) {
            case 0 :
                afterTextChangedA(editable);
                break;
            case 1 :
                afterTextChangedB(editable);
                break;
            default:
                afterTextChangedC(editable);
        }
    }

    private void afterTextChangedA(Editable editable) {
        // Any non-empty text shows the button. An empty field, as after the user deletes the last
        // character, sets it GONE so it takes no layout space.
        if(editable.length() != 0) {
            vehicle.clearMakeButton.setVisibility(View.VISIBLE);
        }

        else {
            vehicle.clearMakeButton.setVisibility(View.GONE);
        }
    }

    private void afterTextChangedB(Editable editable) {
        if(editable.length() != 0) {
            vehicle.clearModelButton.setVisibility(View.VISIBLE);
        }

        else {
            vehicle.clearModelButton.setVisibility(View.GONE);
        }
    }

    private void afterTextChangedC(Editable editable) {
        if(editable.length() != 0) {
            vehicle.clearYearButton.setVisibility(View.VISIBLE);

        }

        else {
            vehicle.clearYearButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void beforeTextChanged(CharSequence charSequence, int start, int count, int after) {
        // Dispatches like afterTextChanged so each index has a slot, but every target body is
        // empty.
        switch (index) {
            case 0 :
                beforeTextChangedA(charSequence, start, count, after);
                break;
            case 1 :
                beforeTextChangedB(charSequence, start, count, after);
                break;
            default:
                beforeTextChangedC(charSequence, start, count, after);
        }
    }

    private void beforeTextChangedA(
            CharSequence charSequence,
            int start,
            int count,
            int after
    ) { }

    private void beforeTextChangedB(
            CharSequence charSequence,
            int start,
            int count,
            int after
    ) { }

    private void beforeTextChangedC(
            CharSequence charSequence,
            int start,
            int count,
            int after
    ) { }

    @Override
    public void onTextChanged(CharSequence charSequence, int start, int count, int after) {
        switch (index) {
            case 0 :
                onTextChangedA(charSequence, start, count, after);
                break;
            case 1 :
                onTextChangedB(charSequence, start, count, after);
                break;
            default:
                onTextChangedC(charSequence, start, count, after);
        }
    }

    private void onTextChangedA(
            CharSequence charSequence, int start, int count, int after
    ) { }

    private void onTextChangedB(
            CharSequence charSequence, int start, int count, int after
    ) { }

    private void onTextChangedC(
            CharSequence charSequence, int start, int count, int after
    ) { }
}
