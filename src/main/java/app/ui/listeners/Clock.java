package app.ui.listeners;

import analytics.SuccessHandler;
import app.clicks.ActionClickListener;
import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error side of the connect-to-apartment request: the screen shows the request's failure.
 */
public final class Clock implements Response.ErrorListener {
    public final Object owner;
    public final int kind;

    public Clock(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        ConnectToApartment screen = (ConnectToApartment) ((ActionClickListener) ((SuccessHandler) owner).target).target;
        screen.dialogHelper.showDialog(screen, true, false, screen.getString(2131886839), String.valueOf(error.getMessage()), null);
    }
}
