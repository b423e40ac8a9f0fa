/*
 * Sends the balance request for one linked bank account once a Firebase ID token is ready.
 * onComplete checks the token with the activity's tokenValidator, posts a JSON body naming the
 * unit, the Plaid item and the account, and enqueues the call with a BalanceCallback, which hands
 * the reply to BalanceResponseTask on the UI thread. The activity, account and list position are
 * kept so those tasks can update the right payment method.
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

import payments.PlaidAccount;


class BalanceRequestListener implements OnCompleteListener<GetTokenResult> {
    final PaymentActivity activity;
    final PlaidAccount plaidAccount;
    /**
     * position is the index in the payment-method list the request was made for;
     * BalanceResponseTask compares it with activity.selectedIndex to choose which entry gets the
     * balance.
     */
    final int position;

    public BalanceRequestListener(PaymentActivity activity, PlaidAccount plaidAccount, int position) {
        this.activity = activity;
        this.plaidAccount = plaidAccount;
        this.position = position;
    }

    @Override
    public void onComplete(Task<GetTokenResult> task) {
        // A failed token task, or a token rejected by tokenValidator, sends nothing and schedules
        // no callback, so the spinner and pay button are left as they are.
        if (task.isSuccessful()) {
            String idToken = task.getResult().a;
            boolean valid = activity.tokenValidator.isValid(idToken, activity);
            if (!valid) return;
            String url = a_2.d(new StringBuilder(), activity.baseUrl, "/digitzsPlaidBalances");
            JSONObject postData = new JSONObject();
            try {
                postData.put("idToken", idToken);
                postData.put("ownerID", activity.apartment.ownerId);
                postData.put("propertyID", activity.apartment.propertyId);
                postData.put("unitID", activity.apartment.unitId);
                postData.put("plaidItemID", plaidAccount.itemId);
                postData.put("plaidAccountID", plaidAccount.accountId);
                postData.put("androidPackageName", "com.TelleTor.TelleTor2");
                postData.put("isTest", AppFlags.isTest.toString());
                if (plaidAccount.accessToken != null)
                    postData.put("plaidAccessToken", plaidAccount.accessToken);
            } catch (JSONException e) {
                e.printStackTrace();
                activity.logger.recordException(e);
            }
            MediaType type
                    = MediaType.parse("application/json; charset=utf-8");
            RequestBody body = RequestBody.create(type, postData.toString());
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            // Each call builds a new client with a 60-second read timeout, while the connect and
            // write timeouts stay at OkHttp's defaults.
            OkHttpClient client = builder.readTimeout(60L, TimeUnit.SECONDS).build();
            Request request = new Request.Builder()
                    .url(url)
                    .post(body)
                    .build();
            Call call = client.newCall(request);
            call.enqueue(new BalanceCallback(this));
        }
    }
}
