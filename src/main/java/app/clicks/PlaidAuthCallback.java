/*
 * Completion handler for a Firebase ID-token request. On success it posts the item and account IDs
 * given at construction, plus the apartment's owner, property and unit IDs, to apiUrl plus
 * "/digitzsPlaidAuths" with shouldSavePaymentMethod set to true. The response goes to a
 * RecaptchaHandler together with a map holding the endpoint name and the JSON body.
 */
package app.clicks;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import com.google.firebase.auth.GetTokenResult;
import app.callbacks.BaseApplication;
import app.core5.RecaptchaHandler;

import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

final public class PlaidAuthCallback
        implements OnCompleteListener {

    final public PaymentActivity activity;
    final public String plaidItemId;
    final public String plaidAccountId;

    public PlaidAuthCallback(PaymentActivity activity,
                             String plaidItemId,
                             String plaidAccountId) {

        this.activity = activity;

        this.plaidItemId = plaidItemId;
        this.plaidAccountId = plaidAccountId;
    }

    @Override
    public void onComplete(Task t) {

        // A failed task hides the loader and tells the user.
        if (t.isSuccessful()) {


            final String idToken =
                    ((GetTokenResult) t.getResult()).getToken();

            // A false result from validateIdToken ends the method before any request is built.
            if (!activity.paymentHelper.validateIdToken(activity,
                    idToken))
                return;

            String url = activity.apiUrl +
                    "/digitzsPlaidAuths";


            //JSON media type for the request body
            MediaType JSON = MediaType.parse("application/json; charset=" +
                    "utf-8");

            JSONObject postData = new JSONObject();
            // Any JSONException ends the puts early and is only logged; the request still goes out
            // with whatever fields were set.
            try {
                postData.put("idToken", idToken);
                postData.put("ownerID",
                        activity.apartment.getOwnerID());
                postData.put("propertyID",
                        activity.apartment.getPropertyID());
                postData.put("unitID",
                        activity.apartment.getUnitID());
                postData.put("plaidItemID", plaidItemId);
                postData.put("plaidAccountID", plaidAccountId);
                postData.put("isTest",
                        BaseApplication.DEBUG.toString());
                postData.put("shouldSavePaymentMethod", true);
            } catch (JSONException error) {
                error.printStackTrace();
                activity.logger.logException(error);
            }

            // Typed HashMap, a Serializable, so RecaptchaHandler takes it through its (Object, Serializable) constructor; a plain Map would take the (Object, Object) one and become its callback.
            HashMap<String, Object> parameters = new HashMap<>();
            parameters.put("Endpoint", "digitzsPlaidAuths");
            // The same JSONObject instance is stored, not a copy, so the map and the request body
            // carry identical fields; the body is serialized from it just below.
            parameters.put("parameters", postData);

            RequestBody body = RequestBody.create(JSON,
                    postData.toString());
            OkHttpClient.Builder builder =
                    new OkHttpClient.Builder();
            // The read timeout is 60 seconds; other timeouts keep OkHttp's defaults.
            int INFINITY = 60;
            OkHttpClient client =
                    builder.readTimeout(INFINITY,
                            TimeUnit.SECONDS)
                            .build();
            Request recaptchaRequest = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            // The RecaptchaHandler receives this callback and the parameters map, and it gets the
            // response on an OkHttp background thread.
            client.newCall(recaptchaRequest)
                    .enqueue(new RecaptchaHandler(this, parameters));
        } else {
            activity.logger.dismissLoading();
            // The error text comes from payment_review_something_went_wrong and is shown through
            // showErrorMessage, with no retry action attached.
            activity.showErrorMessage(activity.getString(R.string.payment_review_something_went_wrong));
        }
    }
}
