/*
 * After an ID token arrives, checks it with the home screen's validateIdToken. If the token is
 * accepted, it posts the token as form fields idToken and platform=intercom to API_URL +
 * /createPlatformIdentity. The call is enqueued asynchronously with a 60-second read timeout, and
 * PlatformIdentityCallback receives the response with this listener as its link back to the home
 * screen.
 */
package com.TelleTor.TelleTor2.Home;

import app.callbacks.BaseApplication;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.TimeUnit;

import okhttp3.Call;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import com.google.firebase.auth.GetTokenResult;

/**
 * Listener for successful ID token retrieval; requests the Intercom platform identity with the token.
 */
public final class IdTokenSuccessListener implements OnSuccessListener<GetTokenResult> {

    final IntercomHashListener hashListener;

    public IdTokenSuccessListener(IntercomHashListener hashListener) {
        this.hashListener = hashListener;
    }

    @Override
    public void onSuccess(GetTokenResult tokenResult) {
        String token = tokenResult.getToken();

        // A rejected token ends the flow here; no request is made.
        if (!hashListener.homeScreen.firebaseUtilFunctions.validateIdToken(hashListener.homeScreen, token)) {
            return;
        }

        OkHttpClient client = new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build();
        FormBody.Builder paramsBuilder = new FormBody.Builder().add("idToken", token);

        paramsBuilder.add("platform", "intercom");

        FormBody formBody = paramsBuilder.build();

        Request request = new Request.Builder().url(BaseApplication.API_URL + "/createPlatformIdentity").post(formBody).build();
        Call call = client.newCall(request);
        call.enqueue(new PlatformIdentityCallback(this));
    }
}
