/*
 * Completion handler for a Firebase ID-token request. On success it posts the public token,
 * metadata and optional payment method ID given at construction, together with the apartment's
 * owner, property and unit IDs, as JSON to apiUrl plus "/digitzsPlaidGetAccessToken". The response
 * is handled by a MultiTypeHandler of kind 21. On failure it logs an analytics event and shows an
 * error dialog, passing this callback and the same three values to a PaymentMethodChannel attached
 * to it.
 */
package app.clicks;

import android.view.View;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.auth.GetTokenResult;
import app.callbacks.BaseApplication;
import app.callbacks.DialogHelper;
import app.ui.listeners.MultiTypeHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

final public class PlaidAccessTokenCallback
        implements OnCompleteListener {

    final public PaymentActivity activity;
    final public String publicToken;
    final public String metadata;
    final public String paymentMethodId;

    public PlaidAccessTokenCallback(PaymentActivity activity,
                                    String publicToken, String metadata,
                                    String paymentMethodId) {

        this.activity = activity;
        this.publicToken = publicToken;
        this.metadata = metadata;
        this.paymentMethodId = paymentMethodId;
    }

    @Override
    public void onComplete(Task t) {

        if (t.isSuccessful()) {

            final String idToken =
                    ((GetTokenResult) t.getResult()).getToken();

            // When validateIdToken returns false the method stops here, so no request is built or
            // sent.
            if (!activity.paymentHelper.validateIdToken(activity,
                    idToken))
                return;

            String url = activity.apiUrl +
                    "/digitzsPlaidGetAccessToken";

            //JSON media type for the request body
            MediaType JSON = MediaType.parse("application/json; charset=" +
                    "utf-8");

            JSONObject postData = new JSONObject();
            // A JSONException stops the remaining puts in this block, but the request is still
            // sent with the fields added so far.
            try {
                postData.put("idToken", idToken);
                postData.put("ownerID",
                        activity.apartment.getOwnerID());
                postData.put("propertyID",
                        activity.apartment.getPropertyID());
                postData.put("unitID",
                        activity.apartment.getUnitID());
                postData.put("plaidPublicToken", publicToken);
                postData.put("isTest",
                        BaseApplication.DEBUG.toString());
                postData.put("metadata",
                        metadata);
            } catch (JSONException error) {
                error.printStackTrace();
                activity.logger.logException(error);
                activity.logger.logMessage(error.getMessage());
            }

            //Add the payment method ID to the payload if it exists
            if (paymentMethodId != null)
                try {
                    // The key is added only for a non-null paymentMethodId, so a null value leaves
                    // it out entirely rather than sending a JSON null.
                    postData.put("paymentMethodID", paymentMethodId);
                } catch (JSONException error) {
                    error.printStackTrace();
                    activity.logger.logException(error);
                }

            RequestBody body = RequestBody.create(JSON,
                    postData.toString());
            OkHttpClient.Builder builder =
                    new OkHttpClient.Builder();
            // The read timeout is 60 seconds; connect and write timeouts keep OkHttp's defaults.
            int INFINITY = 60;
            OkHttpClient client =
                    builder.readTimeout(INFINITY,
                            TimeUnit.SECONDS)
                            .build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            // enqueue runs the call on OkHttp's dispatcher threads, so the MultiTypeHandler gets
            // the response off the main thread.
            client.newCall(request)
                    .enqueue(new MultiTypeHandler(this, 21));
        } else {
            activity.loadingView.setVisibility(View.INVISIBLE);

            //Send fail information to analytics
            Map<String, Object> parameters = new HashMap<>();
            // The analytics map holds the selected index, the method at that index and the whole
            // list. selectedIndex must be a valid position in paymentMethods here, since get is
            // called with it.
            parameters.put("Payment Index", activity.selectedIndex);
            parameters.put("Payment Method",
                    activity.paymentMethods.get(activity.selectedIndex));
            parameters.put("Payment Methods", activity.paymentMethods);
            activity.logger.logEvent("getPlaidAccessToken: failed to get " +
                    "access token", parameters);

            //Notify the user and give them a chance to retry reconnecting
            DialogHelper.showMessageDialog(activity.getString(2131888062),
                    activity.getString(R.string.error_message), activity, new PaymentMethodChannel(this, publicToken, metadata, paymentMethodId));
        }
    }
}
