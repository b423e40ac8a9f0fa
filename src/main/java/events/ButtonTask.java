/*
 * The tap is recorded, then the lookup is handed to the activity's searchByUnitCode, which holds
 * all the search logic.
 */
package events;

import android.view.View;

import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;

import views.ViewUtils;

/** Kind 0: ConnectToApartment's search button looks up the entered unit code. */
public final class ButtonTask implements View.OnClickListener {
    public final ConnectToApartment activity;
    /**
     * The kind is kept but onClick never consults it.
     */
    public final int kind;

    public ButtonTask(ConnectToApartment activity, int kind) {
        this.activity = activity;
        this.kind = kind;
    }

    @Override
    public void onClick(View view) {
        ViewUtils.trackClick(view);
        activity.searchByUnitCode();
    }
}
