package tasks;

import android.view.View;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.callbacks.DialogHelper;
import app.clicks.DispatchHolder;
import app.clicks.PlaidLinkTokenCallback;

/**
 * Applies the link-token reply of PlaidLinkTokenCallback's request on the UI thread (DispatchHolder
 * kind 0 posts it with kind 25). The token is kept in chargeDescription, where the bank-link
 * buttons read it; a reconnect (an item ID was given) opens Plaid Link at once.
 */
public final class ResponseRunnable implements Runnable {
    public final int kind;
    public final DispatchHolder holder;
    public final Response response;

    public ResponseRunnable(int kind, DispatchHolder holder, Response response) {
        this.kind = kind;
        this.holder = holder;
        this.response = response;
    }

    @Override
    public final void run() {
        PlaidLinkTokenCallback callback = (PlaidLinkTokenCallback) holder.target;
        PaymentActivity activity = callback.activity;
        // The spinner is hidden first, so every outcome clears it.
        activity.loadingView.setVisibility(View.INVISIBLE);
        if (response.body() == null) {
            return;
        }
        try {
            JSONObject reply = new JSONObject(response.body().string());
            if (response.isSuccessful()) {
                activity.chargeDescription = reply.getString("link_token");
                if (callback.plaidItemId != null) {
                    activity.openPlaidLink(activity.chargeDescription);
                }
            } else {
                DialogHelper.showMessageDialog(activity.getString(R.string.payment_processing_error), reply.getString("message"), activity, null);
            }
        } catch (IOException | JSONException e) {
            activity.logger.logException(e);
            if (!response.isSuccessful()) {
                DialogHelper.showMessageDialog(activity.getString(R.string.payment_processing_error), activity.getString(R.string.payment_review_something_went_wrong), activity, null);
            }
        }
    }
}
