/*
 * After a Firebase ID token is obtained, checks it against the rental packet screen and, if it
 * passes, posts the token and the tenant card submission ID to the backend's
 * transUnionCreateApplicationFromRenter endpoint. A failed check instead queues a TaskDispatcher
 * of kind 17 on the activity's UI thread, so its handling runs on the main thread even though this
 * callback may not. The request runs asynchronously with a 60-second read timeout, and its outcome
 * goes to a ForwardingListener of kind 0 that holds this listener.
 */
package app.callbacks2;

import app.callbacks.BaseApplication;

import app.clicks.DispatchHolder;
import app.submissions.TenantCardSubmission;
import app.tasks.TaskDispatcher;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.google.android.gms.tasks.OnSuccessListener;

import firebase.database.FirebaseDatabaseUtils;


import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.FormBody;
import okhttp3.Request;

import com.google.firebase.auth.GetTokenResult;

public final class TenantCardSubmitSuccessListener implements OnSuccessListener {
    public final SendRentalPacket activity;
    /**
     * Its target must be a SendRentalPacket, since the failure path casts it to one.
     */
    public final DispatchHolder host;
    /**
     * Sent to the server as tenantCardSubmissionIDForRenter.
     */
    public final String cardSubmissionId;
    public final TenantCardSubmission callbackHolder;

    public TenantCardSubmitSuccessListener(SendRentalPacket sendRentalPacket, DispatchHolder dispatchHolder, String str, TenantCardSubmission tenantCardSubmission) {
        this.activity = sendRentalPacket;
        this.host = dispatchHolder;
        this.cardSubmissionId = str;
        this.callbackHolder = tenantCardSubmission;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        String idToken = ((GetTokenResult) obj).getToken();
        FirebaseDatabaseUtils firebaseDatabaseUtils = new FirebaseDatabaseUtils();
        SendRentalPacket sendRentalPacket = this.activity;
        firebaseDatabaseUtils.getClass();
        if (!FirebaseDatabaseUtils.validateIdToken(sendRentalPacket, idToken)) {
            DispatchHolder dispatchHolder = this.host;
            ((SendRentalPacket) dispatchHolder.target).runOnUiThread(new TaskDispatcher(17, dispatchHolder, null));
            return;
        }
        Boolean isTest = BaseApplication.DEBUG;
        FormBody.Builder builder = new FormBody.Builder();
        builder.add("idToken", idToken);
        builder.add("tenantCardSubmissionIDForRenter", this.cardSubmissionId);
        // Debug builds add isTest=true so the server treats the request as a test.
        if (BaseApplication.DEBUG) {
            builder.add("isTest", "true");
        }
        FormBody body = builder.build();
        new OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(BaseApplication.API_URL + "/transUnionCreateApplicationFromRenter").post(body).build()).enqueue(new ForwardingListener(this, 0));
    }
}
