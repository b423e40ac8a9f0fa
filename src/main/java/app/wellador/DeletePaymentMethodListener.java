/*
 * Deletes a payment method once a Firebase ID token is ready. onSuccess takes the token result and
 * POSTs the branch and token as a form to the deleteTenantPaymentMethod endpoint. It hands the
 * asynchronous response to a DispatchHolder built from this listener.
 */
package app.wellador;

import app.callbacks.BaseApplication;

import app.callbacks2.TypedDelegate;

import app.clicks.DispatchHolder;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.TimeUnit;

import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import com.google.firebase.auth.GetTokenResult;

public final class DeletePaymentMethodListener implements OnSuccessListener {

    public final String branch;
    /**
     * Not read in this class; DispatchHolder receives this instance, whose public fields include
     * it.
     */
    public final TypedDelegate callback;

    public DeletePaymentMethodListener(String branch, TypedDelegate callback) {
        this.branch = branch;
        this.callback = callback;
    }

    @Override
    public final void onSuccess(Object obj) {
        // The cast only holds when this listener is attached to a task whose result is a
        // GetTokenResult; any other result type throws ClassCastException here.
        final String idToken = ((GetTokenResult) obj).getToken();
        Boolean debugMode = BaseApplication.DEBUG;
        final FormBody requestBody = new FormBody.Builder()
                .add("paymentMethodBranch", this.branch)
                .add("idToken", idToken)
                .build();

        final OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .build();

        final Request request = new Request.Builder()
                .url(BaseApplication.API_URL + "/deleteTenantPaymentMethod")
                .post(requestBody)
                .build();

        // enqueue returns at once, and OkHttp reports the response to DispatchHolder from its own
        // thread.
        client.newCall(request).enqueue(new DispatchHolder(this, 20));
    }
}
