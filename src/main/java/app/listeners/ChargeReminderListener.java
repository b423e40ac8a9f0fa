/*
 * Waits for an ID-token task and, once it succeeds and the token passes validateIdToken, posts the
 * caller's JSON payload with the token added under "idToken". The payload goes to the controller's
 * base URL plus "/sendChargeSetupReminder". OkHttp sends the request asynchronously, and its
 * response goes to a ForwardingListener built from this listener with mode 5. A failed task or a
 * rejected token ends the call with nothing sent.
 */
package app.listeners;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.google.firebase.auth.GetTokenResult;
import app.callbacks2.ForwardingListener;
import app.payments.ChargeSetupCallback;
import app.format.BooleanFormatter;
import firebase.database.FirebaseDatabaseUtils;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class ChargeReminderListener implements OnCompleteListener {
    public final Activity activity;
    public final AppLogger controller;
    public final ChargeSetupCallback tracker;
    public final SharedPreferences prefs;
    /**
     * Holds a reference to the caller's JSON object, so onComplete adds "idToken" to that same
     * object rather than to a copy.
     */
    public final JSONObject payload;

    public ChargeReminderListener(AppLogger controller, Activity activity, SharedPreferences prefs, JSONObject jSONObject, ChargeSetupCallback tracker) {
        this.controller = controller;

        this.activity = activity;
        this.prefs = prefs;
        this.payload = jSONObject;
        this.tracker = tracker;
    }

    @Override // com.google.android.gms.tasks.OnCompleteListener
    public final void onComplete(Task task) {
        // The payload and activity are read into locals before the success check, and the rest of
        // the method uses these.
        JSONObject jSONObject = this.payload;
        Activity activity = this.activity;
        if (!task.isSuccessful()) {
            return;
        }
        String str = ((GetTokenResult) task.getResult()).getToken();
        // The controller's databaseUtils is replaced with a fresh instance on every successful
        // task, and this happens before the token is checked.
        this.controller.databaseUtils = new FirebaseDatabaseUtils();
        if (FirebaseDatabaseUtils.validateIdToken(activity, str)) {
            String sb = BooleanFormatter.appendAll(new StringBuilder(), this.controller.baseUrl, "/sendChargeSetupReminder");
            JSONObject jSONObject2 = new JSONObject();
            JSONObject jSONObject3 = new JSONObject();
            try {
                String str2 = Build.MODEL;
                String str3 = Build.MANUFACTURER;
                // getPackageInfo throws NameNotFoundException if the package lookup fails, which
                // sends control to the catch block below.
                PackageInfo packageInfo = this.activity.getPackageManager().getPackageInfo(this.activity.getPackageName(), 0);
                String str4 = this.activity.getString(com.TelleTor.TelleTor2.R.string.app_name);
                int i = packageInfo.versionCode;
                String string = Settings.Secure.getString(this.activity.getContentResolver(), "android_id");
                jSONObject2.put("$os", "Android");
                jSONObject2.put("$os_version", Build.VERSION.RELEASE);
                jSONObject2.put("$device_manufacturer", str3);
                jSONObject2.put("$device_model", str2);
                jSONObject2.put("$device_unique_id", string);
                jSONObject2.put("$app_name", str4);
                jSONObject2.put("$app_version", String.valueOf(i));
                // The session id is read with a null default, and org.json drops a key put with a
                // null value, so a missing "sessionID" preference leaves "$session_id" out.
                jSONObject3.put("$session_id", this.prefs.getString("sessionID", null));
                jSONObject3.put("$app", jSONObject2);
                jSONObject.put("idToken", str);

            } catch (JSONException | PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                AppLogger.logException(e);
                RequestBody create = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jSONObject.toString());
                // Each send builds its own OkHttpClient with a 60-second read timeout, and enqueue
                // returns at once while the call runs on OkHttp's threads.
                new OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(sb).post(create).build()).enqueue(new ForwardingListener(this, 5));

                return;
            }

            RequestBody create = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jSONObject.toString());
            new OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(sb).post(create).build()).enqueue(new ForwardingListener(this, 5));
        }
    }


}
