/*
 * The click is recorded first and then the support messenger opens, whatever kind holds.
 */
package events;

import android.view.View;

import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;

import io.intercom.android.sdk.Intercom;

import views.ViewUtils;

/** Kind 0: ConnectToApartment's help button opens the support messenger. */
public final class ButtonHandler implements View.OnClickListener {
    public final ConnectToApartment activity;
    /**
     * The kind is stored but never read here, so every instance behaves alike.
     */
    public final int kind;

    public ButtonHandler(ConnectToApartment activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.trackClick(view);
        Intercom.client().displayMessenger();
    }
}
