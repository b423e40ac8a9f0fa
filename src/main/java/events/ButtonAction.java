package events;

import android.view.View;

import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;

import views.ViewUtils;

/** Kind 0: ConnectToApartment's searched-unit button asks the renter to confirm the unit found. */
public final class ButtonAction implements View.OnClickListener {
    public final ConnectToApartment activity;
    public final int kind;

    public ButtonAction(ConnectToApartment activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.trackClick(view);
        activity.showConfirmationDialog();
    }
}
