/*
 * Requests a Plaid link token from the backend once a Firebase ID token is ready. onComplete
 * checks the token with tokenValidator, posts the unit's IDs and the test flag as JSON, and
 * enqueues the call with a LinkTokenCallback. The reply is handled by LinkTokenResponseTask on the
 * UI thread, which stores the token on the activity. Whether Link is opened at once depends on
 * plaidItemId.
 */
package com.TelleTor.TelleTor2.Rent;

import com.google.android.gms.internal.firebase_auth_api.a_2;
import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;

import common.AppFlags;


import java.util.concurrent.TimeUnit;

import com.google.firebase.auth.GetTokenResult;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;


class LinkTokenListener implements OnCompleteListener<GetTokenResult> {
    final PaymentActivity activity;
    /**
     * plaidItemId may be null. When it is set, it is sent as plaidItemID and makes
     * LinkTokenResponseTask open Plaid Link with the new token; when it is null, the token is only
     * stored.
     */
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
            // A failed task or an invalid token returns without sending any request, so
            // activity.linkToken keeps its earlier value.
            if (!valid) return;
            String url = a_2.d(new StringBuilder(), activity.baseUrl, "/digitzsPlaidCreateLinkToken");
            JSONObject postData = new JSONObject();
            try {
                postData.put("idToken", idToken);
                postData.put("ownerID", activity.apartment.ownerId);
                postData.put("propertyID", activity.apartment.propertyId);
                postData.put("unitID", activity.apartment.unitId);
                postData.put("isTest", AppFlags.isTest.toString());
                postData.put("androidPackageName", "com.TelleTor.TelleTor2");
                if (plaidItemId != null)
                    postData.put("plaidItemID", plaidItemId);
            } catch (JSONException e) {
                e.printStackTrace();
                activity.logger.recordException(e);
            }
            MediaType type
                    = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(type, postData.toString());
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            OkHttpClient client = builder.readTimeout(60L, TimeUnit.SECONDS).build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new LinkTokenCallback(this));
        }
    }
}
