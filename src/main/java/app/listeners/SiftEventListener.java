/*
 * Sends a Sift tracking event once a Firebase ID token is available. onSuccess takes the token
 * from the GetTokenResult, checks it with FirebaseDatabaseUtils.validateIdToken, builds a JSON
 * body of device and app details, the session id and the account fields given at construction, and
 * posts it asynchronously with OkHttp to the siftTrackEvent path under the app's API URL. If the
 * token check fails, no request is made.
 */
package app.listeners;

import app.callbacks.BaseApplication;

import android.app.Activity;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Build;
import android.provider.Settings;

import com.google.firebase.auth.GetTokenResult;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.TimeUnit;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import firebase.database.FirebaseDatabaseUtils;

public final class SiftEventListener implements OnSuccessListener {
    public final AppLogger service;
    public final Activity activity;
    /**
     * Read only for the stored sessionID string, which becomes $session_id.
     */
    public final SharedPreferences prefs;
    public final String renterAccountSource;
    public final String accountType;
    public final String name;
    public final String phone;
    /**
     * Sent as eventType next to the token, apart from the eventData object.
     */
    public final String eventType;

    public SiftEventListener(AppLogger service, Activity activity, SharedPreferences prefs,
            String renterAccountSource, String accountType, String name, String phone, String eventType) {
        this.service = service;
        this.activity = activity;
        this.prefs = prefs;
        this.renterAccountSource = renterAccountSource;
        this.accountType = accountType;
        this.name = name;
        this.phone = phone;
        this.eventType = eventType;
    }

    @Override
    public final void onSuccess(Object obj) {
        String token = ((GetTokenResult) obj).getToken();

        // A new FirebaseDatabaseUtils replaces the service's databaseUtils on every call, before
        // the token is checked.
        this.service.databaseUtils = new FirebaseDatabaseUtils();
        Activity context = this.activity;
        if (FirebaseDatabaseUtils.validateIdToken(context, token)) {
            String deviceModel = Build.MODEL;
            String deviceManufacturer = Build.MANUFACTURER;

            JSONObject properties = new JSONObject();
            JSONObject eventData = new JSONObject();
            JSONObject siftFields = new JSONObject();

            try {
                // Get version information from the application
                PackageInfo pInfo = context.getPackageManager().getPackageInfo(context.getPackageName(), 0);
                String versionCode = String.valueOf(pInfo.versionCode);

                // Get device unique identifier
                String androidId = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);

                // Add standard SiftScience properties
                properties.put("$os", "Android");
                properties.put("$os_version", Build.VERSION.RELEASE);
                properties.put("$device_manufacturer", deviceManufacturer);
                properties.put("$device_model", deviceModel);
                properties.put("$device_unique_id", androidId);
                properties.put("$app_name", context.getString(com.TelleTor.TelleTor2.R.string.app_name));
                properties.put("$app_version", versionCode);

                // Prepare event data with sessionID
                eventData.put("$session_id", prefs.getString("sessionID", null));
                // org.json's put drops the key when the value is null, so a null account source,
                // account type or stored sessionID simply leaves that field out of eventData.
                eventData.put("renter_account_source", this.renterAccountSource);
                eventData.put("account_type", this.accountType);
                eventData.put("$app", properties);

                // Only add non-null values
                if (this.name != null) {
                    eventData.put("$name", this.name);
                }
                if (this.phone != null) {
                    eventData.put("$phone", this.phone);
                }

                // Prepare siftFields object with ID token and event data
                siftFields.put("idToken", token);
                siftFields.put("eventType", this.eventType);
                siftFields.put("eventData", eventData);
            } catch (JSONException | PackageManager.NameNotFoundException e) {
                e.printStackTrace();
                new AppLogger();
                AppLogger.logException(e);
            }

            // Prepare API call
            MediaType MEDIA_TYPE_JSON = MediaType.parse("application/json; charset=utf-8");
            // The body is the JSON text of siftFields, sent with a UTF-8 JSON media type.
            RequestBody body = RequestBody.create(MEDIA_TYPE_JSON, siftFields.toString());
            Request request = new Request.Builder()
                    .url(BaseApplication.API_URL + "/siftTrackEvent")
                    .post(body)
                    .build();
            // A new client is built for each event, with a 60-second read timeout and OkHttp's
            // defaults otherwise; the call below is enqueued, so it runs on OkHttp's dispatcher
            // threads and onSuccess returns without waiting for the response.
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.readTimeout(60, TimeUnit.SECONDS);
            OkHttpClient okHttpClient = builder.build();

            // Make API call to sift
            okHttpClient.newCall(request).enqueue(new io.sentry.hints.i_2(16));
        }
    }
}
