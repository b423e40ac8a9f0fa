package app.clicks;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.auth.GetTokenResult;
import app.callbacks.BaseApplication;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * After the auth task completes, posts to the link-token endpoint. A failed task does nothing and
 * shows nothing.
 */
final public class PlaidLinkTokenCallback
        implements OnCompleteListener {

    final public PaymentActivity activity;
    final public String plaidItemId;

    /**
     * A null plaidItemId requests a new link. A non-null one is sent so an existing item can be
     * reconnected.
     */
    public PlaidLinkTokenCallback(PaymentActivity activity, String plaidItemId) {

        this.activity = activity;
        this.plaidItemId = plaidItemId;
    }

    @Override
    public void onComplete(Task t) {

        if (t.isSuccessful()) {

            //Get a valid ID Token after the successful authentication event
            final String idToken = ((GetTokenResult)
                    t.getResult()).getToken();

            //Validate the ID Token
            if (!activity.paymentHelper.validateIdToken(activity,
                    idToken))
                return;

            //Generate a link token from Plaid for a Plaid Auth event
            String url = activity.apiUrl +
                    "/digitzsPlaidCreateLinkToken";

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
                // isTest is sent as the text of DEBUG, not as a JSON boolean.
                postData.put("isTest", BaseApplication.DEBUG.toString());

                //Add android package name
                postData.put("androidPackageName",
                        "com.TelleTor.TelleTor2");

                //Reconnect to an existing Plaid item
                if (plaidItemId != null)
                    postData.put("plaidItemID", plaidItemId);
            } catch (JSONException error) {
                // The error is logged only. The request below is still sent with the fields added
                // before the failure.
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
            // Only the read timeout is set, to 60 seconds. The other timeouts keep the builder's
            // settings.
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
                    .enqueue(new DispatchHolder(this, 0));
        }
    }
}
