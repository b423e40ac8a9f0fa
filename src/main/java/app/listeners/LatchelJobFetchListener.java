/*
 * Fetches a maintenance job record from the backend once the Firebase ID token task completes. On
 * failure it logs the error and hands the callback a null job URL. On success it posts the token
 * and the owner, property, unit and maintenance request IDs as a form to the job path under
 * API_URL. The response is left to ServiceHandler, which is given the URL, the form body and the
 * callback.
 */
package app.listeners;

import app.callbacks.BaseApplication;

import app.camera.MaintenanceCallback;
import app.util.ServiceHandler;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import io.sentry.android.core.SentryLogcatAdapter;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import com.google.firebase.auth.GetTokenResult;

public final class LatchelJobFetchListener implements OnCompleteListener
{
    public final AppLogger service;
    public final MaintenanceCallback callback;
    public final String ownerID;
    public final String propertyID;
    public final String unitID;
    public final String maintenanceRequestID;


    public LatchelJobFetchListener(AppLogger s, MaintenanceCallback m, String own, String prop, String unitID, String maintenanceRequestID) {
        this.service = s;
        this.callback = m;
        this.ownerID = own;
        this.propertyID = prop;
        this.unitID = unitID;
        this.maintenanceRequestID = maintenanceRequestID;
    }

    @Override
    public final void onComplete(Task task) {
        // Throws NullPointerException at once if the listener was built with a null service,
        // before any callback runs.
        service.getClass();
        if (!task.isSuccessful()) {
            Exception e = task.getException();
            String errorMsg = e != null ? e.getMessage() : "Unknown error";
            SentryLogcatAdapter.e("w", "❌ fetchLatchelJob: Failed to retrieve ID Token: " + errorMsg);
            // A null URL is the only failure signal the callback gets, and the method returns
            // before any request is built.
            callback.setLatchelJobURL(null);
            return;
        }

        String idToken = ((GetTokenResult) task.getResult()).getToken();

        String baseURL = BaseApplication.API_URL;
        String fetchJobURL = baseURL + "/latchelGetJob";

        SentryLogcatAdapter.d("w", "🔹 fetchLatchelJob URL: " + fetchJobURL);

        SentryLogcatAdapter.d("w", "🔹 fetchLatchelJob Parameters: ownerID=" + ownerID +
                ", propertyID=" + propertyID +
                ", unitID=" + unitID +
                ", maintenanceRequestID=" + maintenanceRequestID);

        // OkHttp's form builder rejects null names and values, so a null ID or token throws here;
        // none of them are checked beforehand.
        FormBody formBody = new FormBody.Builder()
                .add("idToken", idToken)
                .add("ownerID", ownerID)
                .add("propertyID", propertyID)
                .add("unitID", unitID)
                .add("maintenanceRequestID", maintenanceRequestID)
                .build();

        // A new client is built for each call, with a 60 second read timeout.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        Request request = new Request.Builder()
                .url(fetchJobURL)
                .post(formBody)
                .build();

        client.newCall(request).enqueue(new ServiceHandler(fetchJobURL, formBody, callback, 19));
    }
}
