/*
 * Sends a tenant screening request once an ID token has been fetched. onSuccess first posts a
 * UiRunnable to the activity's UI thread, then puts a new validator on the AppLogger service and
 * checks the token. Only a valid token leads to a form post to screeningUrl, and its response goes
 * to MultiPurposeHandler together with this listener.
 */
package app.listeners;

import firebase.database.FirebaseDatabaseUtils;
import app.callbacks.BaseApplication;
import app.callbacks.MultiPurposeHandler;
import app.quarara.lifecycle.UiRunnable;
import com.google.android.gms.tasks.OnSuccessListener;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import com.google.firebase.auth.GetTokenResult;

public final class ScreeningRequestListener implements OnSuccessListener
{
    public final AppLogger service;
    public final Activity activity;
    public final int transUnionRequestID;
    public final int renterRequestID;
    public final String renterEmail;
    public final String screeningUrl;
    public final PendingJobRunner tenantService;

    public ScreeningRequestListener(AppLogger s, Activity a, int transUnionRequestID, int renterRequestID, String renterEmail, String screeningUrl, PendingJobRunner tenantService)
    {
        this.service = s;
        this.activity = a;
        this.transUnionRequestID = transUnionRequestID;
        this.renterRequestID = renterRequestID;
        this.renterEmail = renterEmail;
        this.screeningUrl = screeningUrl;
        this.tenantService = tenantService;

    }

    @Override
    public final void onSuccess(Object authResult)
    {
        // Read the ID token from the result
        final String idToken = ((GetTokenResult) authResult).getToken();

        // The UI runnable is posted before validation, so it runs whether or not the request goes
        // out; runOnUiThread runs it immediately when the caller is already on the UI thread.
        activity.runOnUiThread(new UiRunnable(this, 9));

        // Replace the token validator
        service.databaseUtils = new FirebaseDatabaseUtils();

        // Validate the ID token before sending anything.
        if (FirebaseDatabaseUtils.validateIdToken(activity, idToken))
        {
            // Build the screening request form; zero IDs are left out.
            final FormBody.Builder formBody = new FormBody.Builder();
            // Example: IDs 0 and 42 send only transUnionScreeningRequestRenterID=42, plus idToken
            // and renterEmail.
            if(transUnionRequestID != 0)
                formBody.add("transUnionScreeningRequestID", String.valueOf(transUnionRequestID));
            if(renterRequestID != 0)
                formBody.add("transUnionScreeningRequestRenterID", String.valueOf(renterRequestID));
            formBody.add("idToken",idToken);
            // A null renterEmail makes OkHttp's add throw NullPointerException before any request
            // is made.
            formBody.add("renterEmail", renterEmail);
            // isTest=true is sent only when BaseApplication.DEBUG is set; otherwise the key is
            // absent.
            if(BaseApplication.DEBUG)
                formBody.add("isTest", "true");

            final FormBody formBodyBuilt = formBody.build();
            // Each call builds its own client with a 60 second read timeout.
            final OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();

            final Request request = new Request.Builder()
                    .url(this.screeningUrl)
                    .post(formBodyBuilt)
                    .build();

            client.newCall(request).enqueue(new MultiPurposeHandler(this, 5));
        }
    }
}
