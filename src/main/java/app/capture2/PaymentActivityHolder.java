/*
 * Turns a finished Firebase ID-token task into a payment request for the held PaymentActivity.
 * onComplete checks the token, fills a JSON body from the screen's selected method, amount field,
 * apartment and transaction fields, adds device and session data under eventData, and enqueues the
 * POST on a new OkHttp client. The reply goes to CallbackDispatcher together with this holder, so
 * the activity reference, prefs and editor must stay usable until that reply arrives.
 */
package app.capture2;

import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import app.callbacks.BaseApplication;
import app.callbacks2.CallbackDispatcher;
import app.listeners.AppLogger;

import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

import firebase.database.FirebaseDatabaseUtils;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.concurrent.TimeUnit;

import messaging.ActivityReference;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * PaymentActivity's payment submit: with a fresh ID token it posts the selected method, the amount
 * and the charge to makePaymentWithConvenienceFee. The answer comes back through CallbackDispatcher
 * kind 14, which reads activity and editor from this holder.
 */
public final class PaymentActivityHolder extends ActivityReference implements OnCompleteListener {
    /**
     * Read only for the "sessionID" string that goes into eventData; a missing key yields null.
     */
    public final SharedPreferences prefs;
    public final SharedPreferences.Editor editor;
    public final int kind;

    public PaymentActivityHolder(PaymentActivity activity, SharedPreferences prefs, SharedPreferences.Editor editor, int kind) {
        super(activity);
        this.prefs = prefs;
        this.editor = editor;
        this.kind = kind;
    }

    @Override
    public final void onComplete(Task task) {
        // The constructor only accepts a PaymentActivity, so this cast holds for the reference
        // kept by ActivityReference.
        PaymentActivity activity = (PaymentActivity) this.activity;
        // A failed token task or an invalid token sends nothing.
        if (!task.isSuccessful()) {
            return;
        }
        // getResult is reached only after the success check, because it throws on a failed task.
        String idToken = ((GetTokenResult) task.getResult()).getToken();
        if (!FirebaseDatabaseUtils.validateIdToken(activity, idToken)) {
            return;
        }
        JSONObject json = new JSONObject();
        JSONObject appJson = new JSONObject();
        JSONObject eventDataJson = new JSONObject();
        // All puts and the package lookup share one try, so an exception at any step skips the
        // remaining fields; execution then continues after the catch with the fields added so far.
        try {
            // The package lookup with flags 0 is only needed for versionCode, and its
            // NameNotFoundException is the second caught type.
            PackageInfo pInfo = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0);
            appJson.put("$os", "Android");
            appJson.put("$os_version", Build.VERSION.RELEASE);
            appJson.put("$device_manufacturer", Build.MANUFACTURER);
            appJson.put("$device_model", Build.MODEL);
            appJson.put("$device_unique_id", Settings.Secure.getString(activity.getContentResolver(), "android_id"));
            appJson.put("$app_name", activity.getString(com.TelleTor.TelleTor2.R.string.app_name));
            appJson.put("$app_version", String.valueOf(pInfo.versionCode));
            eventDataJson.put("$session_id", prefs.getString("sessionID", null));
            eventDataJson.put("$app", appJson);
            json.put("paymentMethodID", activity.getSelectedPaymentMethod().getID());
            // Every "$" is removed from the field's text and nothing is parsed, so "$125.50" is
            // sent as "125.50".
            json.put("amount", activity.amountField.getText().toString().replace("$", ""));
            json.put("idToken", idToken);
            json.put("paymentMethod", activity.getSelectedPaymentMethod().getType().toString());
            json.put("propertyID", activity.apartment.getPropertyID());
            json.put("recieverID", activity.apartment.getOwnerID());
            json.put("unitID", activity.apartment.getUnitID());
            // The invoice id joins the transaction id and the timestamp with an underscore, e.g.
            // "abc" and 1700 give "abc_1700".
            json.put("invoiceID", activity.transactionID + "_" + activity.timestamp);
            // DEBUG is sent as its toString text, not as a JSON boolean.
            json.put("isTest", BaseApplication.DEBUG.toString());
            json.put("eventData", eventDataJson);
            // Bundled payments send every charge of the bundle, others the one charge.
            if (activity.bundlePayments && activity.transactionIDs != null) {
                json.put("transactionIDs", new JSONArray(activity.transactionIDs));
            } else {
                json.put("transactionID", activity.transactionID);
            }
        } catch (JSONException | PackageManager.NameNotFoundException e) {
            SentryLogcatAdapter.e("PaymentActivity", "[submitPayment] failed to build the makePaymentWithConvenienceFee body", e);
            AppLogger.logException(e);
        }
        RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), json.toString());
        // A new client is built for each submission with a 60-second read timeout; the connect and
        // write timeouts keep OkHttp's defaults.
        OkHttpClient client = new OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS).build();
        Request request = new Request.Builder().url(activity.apiUrl + "/makePaymentWithConvenienceFee").post(body).build();
        // enqueue returns at once; OkHttp later calls the dispatcher's failure or response method
        // on its own thread.
        client.newCall(request).enqueue(new CallbackDispatcher(this, 14));
    }
}
