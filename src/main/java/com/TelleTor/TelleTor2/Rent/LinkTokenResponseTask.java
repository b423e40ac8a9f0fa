/*
 * Applies the link-token reply on the UI thread after hiding the spinner. A successful reply's
 * link_token replaces activity.linkToken and, when the request named a Plaid item, opens Plaid
 * Link with it. A failed reply's message field is shown through showError.
 */
package com.TelleTor.TelleTor2.Rent;

import android.view.View;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

class LinkTokenResponseTask implements Runnable {
    final LinkTokenCallback callback;
    final Response response;

    public LinkTokenResponseTask(LinkTokenCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        callback.listener.activity.loadingImage.setVisibility(View.INVISIBLE);
        if (response.isSuccessful()) {
            // A reply with no body changes nothing beyond hiding the spinner.
            if (response.body() == null) return;
            try {
                String responseText = response.body().string();
                JSONObject responseObject = new JSONObject(responseText);
                callback.listener.activity.linkToken = responseObject.getString("link_token");
                if (callback.listener.plaidItemId != null)
                    callback.listener.activity.openPlaidLink(callback.listener.activity.linkToken);
            } catch (IOException | JSONException e) {
                // A missing link_token or an unreadable body is only logged and recorded, and
                // activity.linkToken keeps its earlier value.
                e.printStackTrace();
                callback.listener.activity.logger.recordException(e);
            }
        } else {
            if (response.body() == null) return;
            try {
                String responseText = response.body().string();
                JSONObject responseObject = new JSONObject(responseText);
                // An error body without a message field falls to the catch and shows nothing to
                // the user.
                String message = responseObject.getString("message");
                callback.listener.activity.showError(message);
            } catch (IOException | JSONException e) {
                e.printStackTrace();
                callback.listener.activity.logger.recordException(e);
            }
        }
    }
}
