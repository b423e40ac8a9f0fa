/*
 * Sends a user's feedback text to the backend once an ID token has been fetched. onSuccess takes
 * the token result, puts a new validator on the host's AppLogger service, and checks the token
 * against the host's activity. Only a token that passes leads to a form post of the feedback and
 * the token to the /submitFeedback path under API_URL. The call is queued on OkHttp and onSuccess
 * returns at once; the response goes to the io.sentry.hints.i_2 object passed to enqueue as its
 * callback.
 */
package app.listeners;

import firebase.database.FirebaseDatabaseUtils;
import app.callbacks.BaseApplication;
import app.text.BooleanFormatter;
import com.google.android.gms.tasks.OnSuccessListener;

import android.app.Activity;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import com.google.firebase.auth.GetTokenResult;

public final class FeedbackSubmitListener implements OnSuccessListener
{
    /**
     * host must expose an activity and a service that is an AppLogger, because onSuccess casts
     * both.
     */
    public final PerfSection host;
    public final String feedback;

    public FeedbackSubmitListener(PerfSection host, String feedback)
    {

        this.host = host;
        this.feedback = feedback;
    }

    @Override
    public final void onSuccess(Object object)
    {
        String idToken;
        Activity activity;
        String feedback;
        PerfSection holder;
        AppLogger logger;
        String validToken;
        String baseURL;
        String fullURLString;
        FormBody formBody;
        OkHttpClient client;
        Request request;

        idToken = ((GetTokenResult) object).getToken();
        activity = (Activity)host.activity;
        feedback = this.feedback;
        holder = host;
        logger = (AppLogger) holder.service;
        logger.databaseUtils = new FirebaseDatabaseUtils();

        validToken = idToken;
        logger = (AppLogger)holder.service;
        logger.databaseUtils.getClass();

        // A token that fails validation ends the call silently: nothing is sent and no callback
        // runs.
        if (FirebaseDatabaseUtils.validateIdToken(activity, validToken))
        {
            Boolean DEBUG = BaseApplication.DEBUG;
            // The shared logger's baseUrl is overwritten with API_URL here, and any later reader
            // of that field sees this value.
            logger.baseUrl = BaseApplication.API_URL;
            baseURL = logger.baseUrl;
            fullURLString = BooleanFormatter.concat(new StringBuilder(), baseURL, "/submitFeedback");
            formBody = (new FormBody.Builder()).add("feedback",feedback).add("idToken",validToken).build();
            // OkHttpClient and handler
            client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
            request = (new Request.Builder()).url(fullURLString).post(formBody).build();
            // enqueue returns before the request completes, so onSuccess finishes with no result
            // of its own.
            client.newCall(request).enqueue(new io.sentry.hints.i_2(16));
        }
    }
}
