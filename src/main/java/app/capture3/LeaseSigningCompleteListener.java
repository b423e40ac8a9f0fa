/*
 * Reports one lease-signing event to the trackLeaseEvent endpoint once a Firebase ID token is
 * ready. onComplete sends the token, the LeasePreview's renterId, the document id, the event name
 * and the image path as JSON, then chooses the response handler by event name.
 */
package app.capture3;

import app.callbacks2.CallbackDispatcher;
import app.listeners.AppLogger;
import app.ui.listeners.MultiTypeHandler;

import com.TelleTor.TelleTor2.Documents.LeasePreview;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.GetTokenResult;

import firebase.database.FirebaseDatabaseUtils;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Takes the fresh ID token and reports a lease-signing event (its name and image path) for the
 * previewed document. The answer to "conditionsAccepted" tells whether the verification photo is
 * done (CallbackDispatcher 9); every other event is only tracked (MultiTypeHandler 19).
 */
public final class LeaseSigningCompleteListener implements OnCompleteListener<GetTokenResult> {
    public final LeasePreview activity;
    public final String eventName;
    public final String imagePath;

    public LeaseSigningCompleteListener(LeasePreview activity, String eventName, String imagePath) {
        this.activity = activity;
        this.eventName = eventName;
        this.imagePath = imagePath;
    }

    @Override
    public final void onComplete(Task<GetTokenResult> task) {
        // A failed token task sends nothing.
        if (!task.isSuccessful()) {
            return;
        }
        // Reached only after the success check, because getResult throws on a failed task.
        String idToken = task.getResult().getToken();
        if (!FirebaseDatabaseUtils.validateIdToken(activity, idToken)) {
            return;
        }
        JSONObject body = new JSONObject();
        try {
            body.put("idToken", idToken);
            body.put("renterID", activity.renterId);
            body.put("documentID", activity.document.documentId);
            body.put("eventName", eventName);
            body.put("imagePath", imagePath);
        } catch (JSONException e) {
            AppLogger.logException(e);
            return;
        }
        Request request = new Request.Builder().url(activity.apiBaseUrl + "/trackLeaseEvent")
                .post(RequestBody.create(MediaType.parse("application/json; charset=utf-8"), body.toString())).build();
        // eventName must not be null. The match is exact and case-sensitive, so
        // "ConditionsAccepted" would go to the tracking handler.
        if (eventName.equals("conditionsAccepted")) {
            // Each branch builds its own OkHttpClient with default timeouts; enqueue returns at
            // once and the handler runs on OkHttp's thread.
            new OkHttpClient().newCall(request).enqueue(new CallbackDispatcher(this, 9));
        } else {
            new OkHttpClient().newCall(request).enqueue(new MultiTypeHandler(this, 19));
        }
    }
}
