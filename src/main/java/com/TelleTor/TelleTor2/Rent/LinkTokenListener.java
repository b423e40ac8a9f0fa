package com.TelleTor.TelleTor2.Rent;

import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import common.AppFlags;

import http.ClientBuilders;
import http.ClientTimeouts;

import java.util.concurrent.TimeUnit;

import com.google.firebase.auth.GetTokenResult;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import rl.e_2;
import rl.u_2;

/**
 * Asks the server for a Plaid link token once the auth task completes; the reply goes to
 * LinkTokenCallback. A failed task, or a token that tokenValidator rejects, ends here: no request
 * is sent and the UI is not changed.
 */
class LinkTokenListener implements OnCompleteListener<GetTokenResult> {
    final PaymentActivity activity;
    final String plaidItemId;

    public LinkTokenListener(PaymentActivity activity, String plaidItemId) {
        this.activity = activity;
        this.plaidItemId = plaidItemId;
    }

    @Override
    public void onComplete(Task<GetTokenResult> task) {
        if (task.isSuccessful()) {
            String idToken = task.getResult().a;
            boolean valid = activity.tokenValidator.isValid(idToken, activity);
            if (!valid) return;
            String url = a_2.d(new StringBuilder(), activity.baseUrl, "/digitzsPlaidCreateLinkToken");
            JSONObject postData = new JSONObject();
            try {
                postData.put("idToken", idToken);
                postData.put("ownerID", activity.apartment.ownerId);
                postData.put("propertyID", activity.apartment.propertyId);
                postData.put("unitID", activity.apartment.unitId);
                // isTest is sent as a string, not as a JSON boolean.
                postData.put("isTest", AppFlags.isTest.toString());
                postData.put("androidPackageName", "com.TelleTor.TelleTor2");
                // plaidItemID is left out entirely when null. LinkTokenResponseTask opens the link
                // screen only in the same case; otherwise it just stores the token.
                if (plaidItemId != null)
                    postData.put("plaidItemID", plaidItemId);
            } catch (JSONException e) {
                e.printStackTrace();
                activity.logger.recordException(e);
            }
            u_2 type
                    = u_2.c("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(type, postData.toString());
            OkHttpClient.Builder builder = ClientBuilders.create();
            // The client is built with a 60-second timeout.
            OkHttpClient client = ClientTimeouts.build(builder, 60L, TimeUnit.SECONDS, builder);
            Request request = new Request.Builder()
                    .i(url)
                    .f(body)
                    .a();
            e_2 call = client.newCall(request);
            ((vl.e_2) call).K(new LinkTokenCallback(this));
        }
    }
}
