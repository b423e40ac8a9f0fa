/*
 * Once a Firebase ID token is obtained, checks it against the rental packet screen and, if it
 * passes, posts a form to the backend's transUnionGetApplicationStatus endpoint. A failed check
 * goes to the screening handler's error display with no request sent. The request runs
 * asynchronously on OkHttp with a 60-second read timeout, and its response or failure is handled
 * by a TypedDelegate of kind 1 that holds this listener and so can reach its fields.
 */
package app.callbacks2;

import app.callbacks.BaseApplication;

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket;
import com.google.android.gms.tasks.OnSuccessListener;

import firebase.database.FirebaseDatabaseUtils;


import java.util.concurrent.TimeUnit;

import app.ui.listeners.MultiTypeHandler;

import okhttp3.OkHttpClient;
import okhttp3.FormBody;
import okhttp3.Request;

import com.google.firebase.auth.GetTokenResult;

public final class ApplicationStatusSuccessListener implements OnSuccessListener {
    public final SendRentalPacket activity;
    /**
     * Shows the error when the token check fails.
     */
    public final MultiTypeHandler screeningHandler;
    /**
     * A value of 0 means no ID, and the form field is then left out.
     */
    public final int requestId;
    /**
     * Same rule as requestId: 0 omits the renter ID field.
     */
    public final int renterId;
    public final String renterEmail;

    public ApplicationStatusSuccessListener(SendRentalPacket sendRentalPacket, MultiTypeHandler multiTypeHandler, int requestId, int renterId, String renterEmail) {
        this.activity = sendRentalPacket;
        this.screeningHandler = multiTypeHandler;
        this.requestId = requestId;
        this.renterId = renterId;
        this.renterEmail = renterEmail;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        String idToken = ((GetTokenResult) obj).getToken();
        FirebaseDatabaseUtils firebaseDatabaseUtils = new FirebaseDatabaseUtils();
        SendRentalPacket sendRentalPacket = this.activity;
        firebaseDatabaseUtils.getClass();
        if (!FirebaseDatabaseUtils.validateIdToken(sendRentalPacket, idToken)) {
            this.screeningHandler.showError(null);
            return;
        }
        FormBody.Builder builder = new FormBody.Builder();
        int request = this.requestId;
        // Example: requestId 0 and renterId 42 send only transUnionScreeningRequestRenterID=42
        // together with the token and email.
        if (request != 0) {
            builder.add("transUnionScreeningRequestID", String.valueOf(request));
        }
        int renter = this.renterId;
        if (renter != 0) {
            builder.add("transUnionScreeningRequestRenterID", String.valueOf(renter));
        }
        builder.add("idToken", idToken);
        builder.add("renterEmail", this.renterEmail);
        // In debug builds the server is told the call is a test through isTest=true.
        if (BaseApplication.DEBUG) {
            builder.add("isTest", "true");
        }
        FormBody body = builder.build();
        new OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(BaseApplication.API_URL + "/transUnionGetApplicationStatus").post(body).build()).enqueue(new TypedDelegate(this, 1));
    }
}
