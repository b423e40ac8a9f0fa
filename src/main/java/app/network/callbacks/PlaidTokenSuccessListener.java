/*
 * Success listener for the Plaid link token cloud call. It reads the callable's data as a string
 * and opens Plaid Link with it. An empty token is logged and reported to the callback's onFailure.
 */
package app.network.callbacks;

import android.app.Activity;

import com.google.android.gms.tasks.OnSuccessListener;
import com.plaid.link.Plaid;
import com.plaid.link.configuration.LinkTokenConfiguration;

import java.io.Serializable;

import com.google.firebase.functions.HttpsCallableResult;
import app.listeners.AppLogger;
import app.ui.BaseActivity;

public final class PlaidTokenSuccessListener
implements OnSuccessListener {

    public final PlaidLinkManager manager;
    public final TenantScreeningCallback callback;
    public final BaseActivity activity;

    public PlaidTokenSuccessListener(PlaidLinkManager manager, TenantScreeningCallback callback, BaseActivity activity) {
        this.manager = manager;
        this.callback = callback;
        this.activity = activity;
    }

    @Override
    public final void onSuccess(Object result) {
        // Null data ends here without calling the callback, so the caller gets neither a Link
        // session nor a failure.
        Serializable data = (Serializable) ((HttpsCallableResult) result).getData();
        if (data != null) {
            // toString is applied to whatever the function returned, so a non-string result is
            // used in its string form.
            String linkToken = data.toString();
            if (linkToken.equals("")) {
                AppLogger logger = this.manager.appLogger;
                logger.getClass();
                AppLogger.logEvent("LinkToken is empty in getPlaidIncome method", null);
                this.callback.onFailure();
            } else {
                LinkTokenConfiguration configuration = new LinkTokenConfiguration.Builder()
                        .token(linkToken)
                        .build();
                Activity activity = this.activity;
                // Link is created on the application context and opened from the activity given to
                // requestLinkToken.
                Plaid.create(activity.getApplication(), configuration).open(activity);
            }
        }
    }
}
