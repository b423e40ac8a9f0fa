package app.clicks;

import android.view.View;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.TelleTor.TelleTor2.ui.payments.models.PaymentAccount;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.auth.GetTokenResult;
import app.callbacks.BaseApplication;
import app.delegate.ForwardingHandler;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Requests the balance of one Plaid account after the auth task completes. The index is kept on
 * this object, which is passed to the response handler.
 */
final public class PlaidBalanceCallback
        implements OnCompleteListener {

    final public PaymentActivity activity;
    final public PaymentAccount plaidAccount;
    final public int index;

    /**
     * plaidAccount must not be null, because its getters are called without a check.
     */
    public PlaidBalanceCallback(PaymentActivity activity,
                                PaymentAccount plaidAccount, int index) {

        this.activity = activity;
        this.plaidAccount = plaidAccount;
        this.index = index;
    }

    @Override
    public void onComplete(Task t) {

        // A failed task hides the loader and enables the screen again, as a failed balance request does.
        if (t.isSuccessful()) {

            //Get a valid ID Token after the successful authentication event
            final String idToken = ((GetTokenResult)
                    t.getResult()).getToken();

            //Validate the ID Token
            if (!activity.paymentHelper.validateIdToken(activity,
                    idToken))
                return;

            //Request the balance of the Plaid account
            String url = activity.apiUrl +
                    "/digitzsPlaidBalances";

            //JSON media type for the request body
            MediaType JSON = MediaType.parse("application/json; charset=" +
                    "utf-8");

            //Populate the POST request parameters
            JSONObject postData = new JSONObject();
            try {

                //Configure POST parameters
                postData.put("idToken", idToken);
                postData.put("ownerID", activity.apartment.getOwnerID());
                postData.put("propertyID",
                        activity.apartment.getPropertyID());
                postData.put("unitID",
                        activity.apartment.getUnitID());

                //Specify the desired Plaid account balance to check
                postData.put("plaidItemID", plaidAccount.getItemID());
                postData.put("plaidAccountID", plaidAccount.getAccountID());
                postData.put("androidPackageName",
                        "com.TelleTor.TelleTor2");

                //Include whether the request is sent in from a test or build app
                postData.put("isTest", BaseApplication.DEBUG.toString());
                // The access token is sent only when the account holds one. Otherwise the server
                // gets the item and account IDs alone.
                if (plaidAccount.getAccessToken() != null)
                    postData.put("plaidAccessToken",
                            plaidAccount.getAccessToken());
            } catch (JSONException error) {
                // Logged only. The request is still sent with the fields added before the failure.
                error.printStackTrace();
                activity.logger.logException(error);
            }

            //Create a POST request body
            RequestBody body = RequestBody.create(JSON,
                    postData.toString());

            //Launch HTTP client building class
            OkHttpClient.Builder builder =
                    new OkHttpClient.Builder();

            //Launch http client object
            int INFINITY = 60;
            // Read timeout of 60 seconds. The other timeouts keep the builder's settings.
            OkHttpClient client =
                    builder.readTimeout(INFINITY,
                            TimeUnit.SECONDS)
                            .build();

            //Build POST request
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();

            //Send the POST request to the API and register the callback
            client.newCall(request)
                    .enqueue(new ForwardingHandler(this, 16));
        } else {
            activity.loadingView.setVisibility(View.INVISIBLE);
            activity.setLoading(true);
        }
    }
}
