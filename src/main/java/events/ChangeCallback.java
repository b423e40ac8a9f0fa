package events;

import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;

import state.ValueHolder;

/** Kind 0: a new owner ID on ConnectToApartment shows or hides the owner details. */
public final class ChangeCallback implements ValueHolder.Listener {
    public final ConnectToApartment activity;
    public final int kind;

    public ChangeCallback(ConnectToApartment activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object value) {
        activity.setVisibilityOfApartmentDetails();
    }
}
