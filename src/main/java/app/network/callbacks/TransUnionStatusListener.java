/*
 * After an ID token is obtained, asks the backend for an application's screening status. The token
 * is checked with FirebaseDatabaseUtils.validateIdToken, and only then is a form POST built and
 * sent asynchronously with OkHttp. The response is handled by a ForwardingListener of kind 21 that
 * holds this listener, which is how DatabaseCompletionListener kind 0 later reaches the same
 * screen.
 */
package app.network.callbacks;

import app.callbacks.BaseApplication;
import app.callbacks2.ForwardingListener;
import firebase.database.FirebaseDatabaseUtils;

import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningComplete;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.FormBody;
import okhttp3.Request;

import com.google.firebase.auth.GetTokenResult;

public final class TransUnionStatusListener
implements OnSuccessListener {

    public final TenantScreeningComplete screen;
    public final String renterId;

    public TransUnionStatusListener(TenantScreeningComplete tenantScreeningComplete, String string2) {
        this.screen = tenantScreeningComplete;
        this.renterId = string2;
    }

    @Override
    public final void onSuccess(Object object2) {
        String token = ((GetTokenResult)object2).getToken();
        this.screen.analytics.getClass();
        // When validation fails, no request is sent and nothing else happens.
        if (FirebaseDatabaseUtils.validateIdToken(this.screen, token)) {
            FormBody.Builder builder = new FormBody.Builder();
            Integer applicationID = this.screen.applicationID;
            // applicationID is omitted when it is null or 0, but the screening request renter ID
            // is sent whenever it is non-null, even when it is 0.
            if (applicationID != null && applicationID != 0) {
                builder.add("applicationID", String.valueOf(this.screen.applicationID));
            }
            Integer scrID = this.screen.transUnionScreeningRequestRenterID;
            if (scrID != null) {
                builder.add("transUnionScreeningRequestRenterID", String.valueOf(scrID));
            }
            builder.add("idToken", token);
            // Added without a check, and OkHttp's FormBody.Builder.add requires a non-null value.
            builder.add("renterEmail", this.screen.renterEmail);
            // The isTest flag is sent only when BaseApplication.DEBUG is set.
            if (BaseApplication.DEBUG) {
                builder.add("isTest", "true");
            }
            FormBody body = builder.build();
            // A new client with a 60-second read timeout is built for each call. enqueue runs the
            // request off the calling thread, and the ForwardingListener is called on OkHttp's
            // dispatcher thread.
            new OkHttpClient.Builder()
                    .readTimeout(60L, TimeUnit.SECONDS)
                    .build()
                    .newCall(
                            new Request.Builder()
                                    .url(BaseApplication.API_URL + "/transUnionGetApplicationStatus")
                                    .post(body)
                                    .build())
                    .enqueue(new ForwardingListener(this, 21));
        }
    }
}
