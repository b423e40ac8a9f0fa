/*
 * Handles completion of a Firebase ID-token task and uses the token for one of two follow-up HTTP
 * calls, picked by mode, which each constructor fixes. In mode 0 the token is validated, added to
 * the caller's JSON body and sent as a Volley request to the URL in key, with errors going to a
 * ResponseCallback. In mode 1 the token and the signed-in user are checked, then a JSON body with
 * two ids is posted through OkHttp to the checkout-session endpoint. Each early exit in mode 1
 * posts a failed ApartmentResult to a MutableLiveData. The generic Object fields hold different
 * types per mode, and onComplete casts them to match.
 */
package analytics;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.auth.GetTokenResult;
import app.checkout.CheckoutSessionCallback;
import app.callbacks.BaseApplication;
import app.checkout.TenantAuth;
import app.listeners.AppLogger;
import com.android.volley.toolbox.JsonObjectRequest;
import app.queue.ReminderHelper;
import firebase.database.FirebaseDatabaseUtils;
import com.android.volley.DefaultRetryPolicy;
import results.ApartmentResult;
import services.ResponseCallback;
import com.google.firebase.auth.FirebaseUser;

import android.app.Activity;
import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class CompleteHandler implements OnCompleteListener {

    // 0: credit report request, 1: checkout session request
    public final int mode;
    /**
     * TenantAuth in mode 1; the io.sentry.hints.i_2 bridge in mode 0.
     */
    public final Object target;
    /**
     * MutableLiveData receiving ApartmentResult values in mode 1; ResponseCallback in mode 0.
     */
    public final Object sink;
    /**
     * Request URL in mode 0; in mode 1 the value sent as tenantCardSubmissionID.
     */
    public final String key;
    /**
     * Activity in mode 0; in mode 1 the String sent as tenantScreeningID.
     */
    public final Object extra;
    /**
     * JSON request body in mode 0; the Context handed to CheckoutSessionCallback in mode 1.
     */
    public final Object arg;

    /**
     * Mode 1 constructor: str becomes key and str2 becomes extra, so the two ids reach the request
     * body as card submission id and screening id in that order.
     */
    public CompleteHandler(TenantAuth tenantAuth, Context context, MutableLiveData resultData, String str, String str2) {
        this.mode = 1;
        this.target = tenantAuth;
        this.sink = resultData;
        this.key = str;
        this.extra = str2;
        this.arg = context;
    }

    /**
     * Fields are copied to locals and cast per branch; the default branch serves mode 1, the only
     * other mode either constructor sets.
     */
    public final void onComplete(Task task) {
        Object obj = this.arg;
        Object obj2 = this.sink;
        Object obj3 = this.target;
        Object obj4 = this.extra;
        switch (this.mode) {
            case 0:
                JSONObject jSONObject = (JSONObject) obj;
                io.sentry.hints.i_2 sdkBridge = (io.sentry.hints.i_2) obj3;
                // Calling getClass() on the bridge makes a null bridge fail with
                // NullPointerException before any work is done.
                sdkBridge.getClass();
                boolean isSuccessful = task.isSuccessful();
                ResponseCallback responseCallback = (ResponseCallback) obj2;
                if (!isSuccessful) {
                    SentryLogcatAdapter.w("CreditReportingService", "[callCreditReportRequest] \u26a0\ufe0f Failed to get Firebase token");
                    // The token task's own exception message becomes the error text, and no
                    // request is sent.
                    responseCallback.onError(task.getException().getLocalizedMessage(), null);
                } else {
                    String str = ((GetTokenResult) task.getResult()).getToken();
                    new FirebaseDatabaseUtils();
                    Activity activity = (Activity) obj4;
                    // an invalid token is logged and reported to responseCallback.
                    if (!FirebaseDatabaseUtils.validateIdToken(activity, str)) {
                        SentryLogcatAdapter.w("CreditReportingService", "[callCreditReportRequest()] \u26a0\ufe0f Error fetching ID Token");
                        responseCallback.onError(activity.getString(com.TelleTor.TelleTor2.R.string.failed_to_retrieve_credit_dot_do_not_close_app_or_try_again_in_a_few_minutes), null);
                    } else {
                        try {
                            // The token is written into the caller's JSONObject itself, so the
                            // object passed to the constructor is changed.
                            jSONObject.put("idToken", str);
                        } catch (JSONException e) {
                            SentryLogcatAdapter.e("CreditReportingService", "[callCreditReportRequest()] \u274c JSON error: " + e.getMessage());
                            new AppLogger().logException(e);
                            return;
                        }
                        // Two listeners built from the same bridge, callback and activity serve as
                        // the request's success and error listeners.
                        CallableClickListener callableClickListener = new CallableClickListener(sdkBridge, responseCallback, activity);
                        CallableClickListener callableClickListener2 = new CallableClickListener(sdkBridge, responseCallback, activity);
                        String str2 = this.key;
                        // Volley sends a JsonObjectRequest with a non-null body as a POST, so this
                        // posts the body, now holding idToken, to the URL in key.
                        JsonObjectRequest jsonObjectRequest = new JsonObjectRequest(str2, jSONObject, callableClickListener, callableClickListener2);
                        jsonObjectRequest.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
                        // Adding to the queue returns at once; the outcome arrives later through
                        // the two listeners above.
                        ReminderHelper.getQueue(activity).add(jsonObjectRequest);
                    }
                }
                return;
            default:
                String str3 = this.key;
                String str4 = (String) obj4;
                TenantAuth tenantAuth = (TenantAuth) obj3;
                // As in mode 0, getClass() makes a null TenantAuth fail with NullPointerException
                // before the token is read.
                tenantAuth.getClass();
                boolean isSuccessful2 = task.isSuccessful();
                MutableLiveData resultData = (MutableLiveData) obj2;
                if (!isSuccessful2) {
                    SentryLogcatAdapter.i("b", "[createPaymentIntentSecret] \u26a0\ufe0f Failed to get Firebase token");
                    resultData.postValue(new ApartmentResult(false, null, null));
                    return;
                }
                String str5 = ((GetTokenResult) task.getResult()).getToken();
                // A token that FirebaseDatabaseUtils.isNotEmpty rejects ends the same way as a
                // failed fetch.
                if (!FirebaseDatabaseUtils.isNotEmpty(str5)) {
                    SentryLogcatAdapter.i("b", "[createPaymentIntentSecret()] \u26a0\ufe0f Error fetching ID Token");
                    resultData.postValue(new ApartmentResult(false, null, null));
                    return;
                }
                FirebaseAuth firebaseAuth = tenantAuth.auth;
                // The uid comes from the FirebaseAuth held by TenantAuth; with nobody signed in it
                // stays null and the call fails below.
                FirebaseUser firebaseUser = firebaseAuth.getCurrentUser();
                String str6 = null;
                if (firebaseUser != null) {
                    str6 = firebaseUser.getUid();
                }
                if (str6 == null) {
                    SentryLogcatAdapter.i("b", "[createPaymentIntentSecret()] \u26a0\ufe0f userID is null");
                    resultData.postValue(new ApartmentResult(false, null, null));
                    return;
                }
                Boolean bool = BaseApplication.DEBUG;
                JSONObject jSONObject2 = new JSONObject();
                try {
                    // Body example: key "c1" and extra "s1" give
                    // {"tenantCardSubmissionID":"c1","tenantScreeningID":"s1","platform":"android","idToken":<token>}.
                    jSONObject2.put("tenantCardSubmissionID", str3);
                    jSONObject2.put("tenantScreeningID", str4);
                    jSONObject2.put("platform", "android");
                    jSONObject2.put("idToken", str5);
                    MediaType mediaType = MediaType.parse("application/json; charset=utf-8");
                    String jSONObject3 = jSONObject2.toString();
                    // A new OkHttpClient with a 60-second read timeout is built for each call,
                    // posting the JSON to API_URL plus the checkout-session path.
                    Call newCall = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(BaseApplication.API_URL + "/tenantScreening-createCheckoutSession").post(RequestBody.create(mediaType, jSONObject3)).build());
                    Context context = (Context) obj;
                    // enqueue returns at once; CheckoutSessionCallback receives the same ids to report the
                    // response.
                    newCall.enqueue(new CheckoutSessionCallback(tenantAuth, context, resultData, str3, str4));
                } catch (JSONException e2) {
                    SentryLogcatAdapter.i("b", "[tenantScreening-createCheckoutSession()] \u274c JSON error: " + e2.getMessage());
                    // The failure is logged with parameters built from both ids, and the LiveData
                    // then receives a failed ApartmentResult.
                    new AppLogger().logMessageWithData("[tenantScreening-createCheckoutSession()] \u274c JSON error: " + e2.getMessage(), TenantAuth.buildTenantParams(str3, str4));
                    resultData.postValue(new ApartmentResult(false, null, null));
                    return;
                }
                return;
        }
    }

    public CompleteHandler(io.sentry.hints.i_2 sdkBridge, ResponseCallback callback, Activity activity, JSONObject jSONObject, String str) {
        this.mode = 0;
        this.target = sdkBridge;
        this.sink = callback;
        this.extra = activity;
        this.arg = jSONObject;
        this.key = str;
    }
}
