/*
 * When an ID-token fetch succeeds, asks the backend for the current state of one maintenance
 * request. The BackgroundTask holder supplies the AppLogger controller as firstArg, the
 * BaseActivity as secondArg and the MaintenanceRequest as thirdArg. The request's owner, property,
 * unit and request ids are posted as a form together with the token. The response goes to a Clock
 * built with this listener and mode 11.
 */
package app.listeners;

import app.callbacks.BaseApplication;

import app.applications.BackgroundTask;
import com.google.firebase.auth.GetTokenResult;
import app.camera.MaintenanceRequest;
import app.format.BooleanFormatter;
import app.ui.BaseActivity;
import app.ui.listeners.Clock;
import firebase.database.FirebaseDatabaseUtils;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.FormBody;
import okhttp3.Request;

public final class RequestSuccessListener implements OnSuccessListener {
    public final BackgroundTask holder;

    public RequestSuccessListener(BackgroundTask holder) {
        this.holder = holder;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object authResult) {
        // Requires a signed-in user, since getCurrentUser() returns null otherwise and this line
        // then throws.
        String userId = ((AppLogger) this.holder.firstArg).auth.getCurrentUser().getUid();
        String s = ((GetTokenResult) authResult).getToken();
        ((AppLogger) this.holder.firstArg).databaseUtils = new FirebaseDatabaseUtils();
        // Nothing is sent unless validateIdToken accepts the token for the task's activity.
        if (FirebaseDatabaseUtils.validateIdToken((BaseActivity) this.holder.secondArg, s)) {
            Boolean testServer = BaseApplication.DEBUG;
            ((AppLogger) this.holder.firstArg).baseUrl = BaseApplication.API_URL;
            String sb = BooleanFormatter.appendAll(new StringBuilder(), ((AppLogger) this.holder.firstArg).baseUrl, "/fetchMaintenanceRequestForRequestID");
            FormBody build = new FormBody.Builder().add("ownerID", ((MaintenanceRequest) this.holder.thirdArg).ownerId).add("propertyID", ((MaintenanceRequest) this.holder.thirdArg).propertyId).add("unitID", ((MaintenanceRequest) this.holder.thirdArg).unitId).add("requestIDInOwnerBranch", ((MaintenanceRequest) this.holder.thirdArg).requestId).add("idToken", s).build();
            new OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(sb).post(build).build()).enqueue(new Clock(this, 11));
        }
    }
}
