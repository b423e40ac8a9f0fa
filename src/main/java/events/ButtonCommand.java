package events;

import android.view.View;

import app.listeners.AppLogger;

import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;

import views.ViewUtils;

/** Kind 0: ConnectToApartment's sign-out button signs the user out, opens login and closes the screen. */
public final class ButtonCommand implements View.OnClickListener {
    public final ConnectToApartment activity;
    public final int kind;

    public ButtonCommand(ConnectToApartment activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.trackClick(view);
        AppLogger.redirectToLogin(activity);
        activity.finish();
    }
}
