/*
 * One object serves two unrelated callbacks. As a Volley error listener, its owner chain leads to
 * the connect-to-apartment screen. As an OkHttp callback, it reads a maintenance request's JSON
 * and hands the result to runnables on the UI thread. Each role casts owner (kept again as holder)
 * to the type its path expects, so a Clock must be built with an owner that matches the role it is
 * used for.
 */
package app.ui.listeners;

import analytics.SuccessHandler;
import app.clicks.ActionClickListener;
import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment;
import com.android.volley.Response;
import com.android.volley.VolleyError;

/**
 * Error side of the connect-to-apartment request: the screen shows the request's failure.
 */
public final class Clock implements Response.ErrorListener, okhttp3.Callback {
    public final Object owner;
    public final int kind;

    public Clock(Object owner, int kind) {
        this.owner = owner;
        this.kind = kind;
        this.holder = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        // Walks owner, then target, then target down to the screen; a link of any other type
        // throws ClassCastException.
        ConnectToApartment screen = (ConnectToApartment) ((ActionClickListener) ((SuccessHandler) owner).target).target;
        // String.valueOf turns a null error message into the text "null" instead of failing.
        screen.dialogHelper.showDialog(screen, true, false, screen.getString(2131886839), String.valueOf(error.getMessage()), null);
    }

    // Kind 11: the maintenance request fetched for a RequestSuccessListener (holder); the runnables
    // update the request on the UI thread.
    public final Object holder;

    private android.app.Activity activity() {
        return (android.app.Activity) ((app.listeners.RequestSuccessListener) holder).holder.secondArg;
    }

    @Override
    public void onFailure(okhttp3.Call call, java.io.IOException e) {
        activity().runOnUiThread(new app.listeners.FailureRunnable(this, 0));
    }

    @Override
    public void onResponse(okhttp3.Call call, okhttp3.Response response) throws java.io.IOException {
        // On a status outside 2xx the body is never read, so the response is closed here before
        // failure kind 1 is posted.
        if (!response.isSuccessful()) {
            response.close();
            activity().runOnUiThread(new app.listeners.FailureRunnable(this, 1));
            return;
        }
        try {
            // A body that is not a JSON object falls into the catch below and is reported like a
            // bad status. A missing key reads as an empty string or false, except extraInfo, which
            // falls back to null.
            org.json.JSONObject json = new org.json.JSONObject(response.body().string());
            activity().runOnUiThread(new app.listeners.RequestRunnable(this, json.optString("title"), json.optString("status"),
                    json.optString("statusMessage"), json.optBoolean("flagged"), json.optString("extraInfo", null), 0));
        } catch (org.json.JSONException e) {
            activity().runOnUiThread(new app.listeners.FailureRunnable(this, 1));
        }
    }
}
