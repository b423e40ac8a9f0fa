/*
 * Exchanges the signed-in user's Firebase ID token for a custom token. It fetches the ID token and
 * posts it as JSON to the backend's createCustomToken endpoint with OkHttp. It then reads
 * customToken from the JSON answer. OkHttp runs its callbacks on its own worker threads, so each
 * result is re-posted with runOnUiThread before the callback hears it.
 */
package account;

import android.app.Activity;

import app.callbacks.BaseApplication;

import com.google.firebase.auth.FirebaseAuth;
import com.google.firebase.auth.FirebaseUser;

import app.webview.StringResultCallback;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Asks the backend for the landlord web app's custom token of the signed-in user; the answer goes
 * to the callback on the activity's UI thread.
 */
public final class AccountLoader {

    public static void load(Activity activity, StringResultCallback callback) {
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With no user the failure is reported directly on the calling thread; no request is made.
        if (user == null) {
            callback.onFailure("Not signed in");
            return;
        }
        // false lets Firebase return its cached ID token unless that token has expired.
        user.getIdToken(false).addOnCompleteListener(task -> {
            if (!task.isSuccessful() || task.getResult() == null) {
                activity.runOnUiThread(() -> callback.onFailure("Error fetching ID Token"));
                return;
            }
            JSONObject jsonBody = new JSONObject();
            try {
                jsonBody.put("idToken", task.getResult().getToken());
            } catch (JSONException e) {
                activity.runOnUiThread(() -> callback.onFailure("JSONException: " + e.getMessage()));
                return;
            }
            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jsonBody.toString());
            Request request = new Request.Builder().url(BaseApplication.API_URL + "/createCustomToken").post(body).build();
            new OkHttpClient().newCall(request).enqueue(new Callback() {
                @Override
                public void onFailure(Call call, IOException e) {
                    // String.valueOf turns a null exception message into the text "null" rather
                    // than passing null on.
                    activity.runOnUiThread(() -> callback.onFailure(String.valueOf(e.getMessage())));
                }

                @Override
                public void onResponse(Call call, Response response) throws IOException {
                    // A missing body becomes an empty string, which JSONObject rejects. That case
                    // ends in the "JSONException: ..." failure below.
                    String text = response.body() == null ? "" : response.body().string();
                    try {
                        JSONObject answer = new JSONObject(text);
                        // Success needs both a 2xx status and the customToken key. For example, a
                        // 500 answer {"message":"x"} fails with "x", and a 200 answer {} fails
                        // with "Error 200".
                        if (response.isSuccessful() && answer.has("customToken")) {
                            String customToken = answer.getString("customToken");
                            activity.runOnUiThread(() -> callback.onSuccess(customToken));
                        } else {
                            String message = answer.optString("message", "Error " + response.code());
                            activity.runOnUiThread(() -> callback.onFailure(message));
                        }
                    } catch (JSONException e) {
                        activity.runOnUiThread(() -> callback.onFailure("JSONException: " + e.getMessage()));
                    }
                }
            });
        });
    }
}
