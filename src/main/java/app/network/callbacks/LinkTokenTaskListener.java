/*
 * Handles completion of a Firebase ID-token request and turns a usable token into a POST that asks
 * the backend for a Plaid link token for one apartment unit. The token is first checked with
 * FirebaseDatabaseUtils.validateIdToken. A JSON body with the token, the owner, property and unit
 * ids, a test flag and the app package name is then posted under API_URL. Every failure before the
 * request is sent ends in resultHandler.call(null). The HTTP response is handed to
 * CallbackDispatcher along with this listener.
 */
package app.network.callbacks;

import android.app.Activity;

import app.callbacks.BaseApplication;
import app.callbacks2.CallbackDispatcher;
import app.clicks.ResultHandler;
import app.listeners.AppLogger;
import com.TelleTor.TelleTor2.Home.ApartmentInfo;

import com.google.firebase.auth.GetTokenResult;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import firebase.database.FirebaseDatabaseUtils;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

public final class LinkTokenTaskListener implements OnCompleteListener {
    public final PlaidLinkManager manager;
    public final Activity activity;
    public final ResultHandler resultHandler;
    public final ApartmentInfo apartment;
    public final String plaidItemID;

    public LinkTokenTaskListener(PlaidLinkManager plaidLinkManager, Activity activity, ResultHandler resultHandler, ApartmentInfo apartment, String plaidItemID) {
        this.manager = plaidLinkManager;
        this.activity = activity;
        this.resultHandler = resultHandler;
        this.apartment = apartment;
        this.plaidItemID = plaidItemID;
    }

    @Override
    public final void onComplete(Task task) {
        final ApartmentInfo apartment = this.apartment;
        // On a failed task resultHandler receives null.
        if (task.isSuccessful()) {
            // getResult is read only after isSuccessful, because the result of a failed task
            // cannot be fetched.
            String idToken = ((GetTokenResult) task.getResult()).getToken();
            new FirebaseDatabaseUtils();
            final boolean isValid = FirebaseDatabaseUtils.validateIdToken(this.activity, idToken);
            final ResultHandler resultHandler = this.resultHandler;
            if (!isValid) {
                resultHandler.call(null);
                return;
            }
            final JSONObject body = new JSONObject();
            try {
                body.put("idToken", idToken);
                body.put("ownerID", apartment.getOwnerID());
                body.put("propertyID", apartment.getPropertyID());
                body.put("unitID", apartment.getUnitID());
                // isTest is the string form of the DEBUG flag, such as "true", not a JSON boolean.
                body.put("isTest", BaseApplication.DEBUG.toString());
                body.put("androidPackageName", "com.Acme.Acme2");
                final String plaidItemID = this.plaidItemID;
                // plaidItemID is optional and is left out of the body when null.
                if (plaidItemID != null) {
                    body.put("plaidItemID", plaidItemID);
                }
            } catch (JSONException e) {
                e.printStackTrace();
                AppLogger.recordException(e);
                resultHandler.call(null);
                return;
            }
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString());
            // The read timeout is 60 seconds. enqueue runs the call on OkHttp's own threads, so
            // CallbackDispatcher is not invoked on the main thread.
            new OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS).build()
                    .newCall(new Request.Builder().url(BaseApplication.API_URL + "/digitzsPlaidCreateLinkToken")
                    .post(requestBody).build()).enqueue(new CallbackDispatcher(this, 28));
        } else {
            this.resultHandler.call(null);
        }
    }
}
