package com.TelleTor.TelleTor2.Rent;

import android.support.v4.media.a_2;
import android.view.View;

import java.io.IOException;

import okhttp3.Response;

import rl.e_2;
import rl.f_2;

/**
 * Receives the network outcome of the link-token request. On a response, the work is handed to
 * LinkTokenResponseTask on the UI thread.
 */
class LinkTokenCallback implements f_2 {
    final LinkTokenListener listener;

    public LinkTokenCallback(LinkTokenListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(e_2 call, IOException e) {
        // On failure, the error is recorded and the spinner is hidden. activity.linkToken keeps
        // its earlier value.
        listener.activity.logger.recordException(e);
        listener.activity.loadingImage.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onResponse(e_2 call, Response response) throws IOException {
        com.google.android.gms.internal.firebase_auth_api.a_2.f(LinkTokenCallback.class, a_2.c("onResponse: request responded in "), listener.activity.logger);
        listener.activity.runOnUiThread(new LinkTokenResponseTask(this, response));
    }
}
