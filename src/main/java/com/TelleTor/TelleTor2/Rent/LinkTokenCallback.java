package com.TelleTor.TelleTor2.Rent;

import android.support.v4.media.a_2;
import android.view.View;

import java.io.IOException;

import okhttp3.Response;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Receives the network outcome of the link-token request. On a response, the work is handed to
 * LinkTokenResponseTask on the UI thread.
 */
class LinkTokenCallback implements Callback {
    final LinkTokenListener listener;

    public LinkTokenCallback(LinkTokenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // On failure, the error is recorded and the spinner is hidden on the UI thread, as OkHttp
        // calls back on its own thread. activity.linkToken keeps its earlier value.
        listener.activity.logger.recordException(e);
        listener.activity.runOnUiThread(() -> listener.activity.loadingImage.setVisibility(View.INVISIBLE));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        com.google.android.gms.internal.firebase_auth_api.a_2.f(LinkTokenCallback.class, a_2.c("onResponse: request responded in "), listener.activity.logger);
        listener.activity.runOnUiThread(new LinkTokenResponseTask(this, response));
    }
}
