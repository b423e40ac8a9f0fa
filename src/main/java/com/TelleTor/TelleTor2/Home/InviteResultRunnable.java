/*
 * Runs on the UI thread with the invite-acceptance response and shows the outcome in a dialog. A
 * 2xx response is closed unread and shown as accepted. Otherwise the body's "message" field
 * becomes the dialog text, and the default error message is used when the body is empty or cannot
 * be read or parsed.
 */
package com.TelleTor.TelleTor2.Home;

import com.TelleTor.TelleTor2.R;

import java.io.IOException;

import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import app.listeners.AppLogger;

public final class InviteResultRunnable implements Runnable {
    final InviteRequestCallback callback;
    final Response response;

    public InviteResultRunnable(InviteRequestCallback callback, Response response) {
        this.callback = callback;
        this.response = response;
    }

    @Override
    public void run() {
        if (response.isSuccessful()) {
            // The success body is not needed, so the response is closed right away to free the
            // connection.
            response.close();
            // Show a success message to the user
            callback.acceptListener.homeScreen.databaseFunctions.showDialog(
                    callback.acceptListener.homeScreen, true, false,
                    callback.acceptListener.homeScreen.getString(R.string.errorTitle),
                    callback.acceptListener.homeScreen.getString(R.string.invitationAccepted),
                    null
            );
        } else {
            // Try to extract the message from the backend response
            String errorMessage;
            try {
                String responseBody = response.body().string();
                // An empty error body gets the default error message.
                if (responseBody.isEmpty()) {
                    errorMessage = callback.acceptListener.homeScreen.getString(R.string.defaultErrorMessage);
                } else {
                    JSONObject jsonResponse = new JSONObject(responseBody);
                    // For example, a body of {"message":"Invite expired"} shows Invite expired.
                    // Valid JSON without a message key throws JSONException and falls back to the
                    // default message.
                    errorMessage = jsonResponse.getString("message");
                }
            } catch (IOException | JSONException | RuntimeException e) {
                // RuntimeException is included so that a null body, which fails on
                // body().string(), also falls back instead of throwing on the UI thread.
                e.printStackTrace();

                AppLogger dbFunctions = new AppLogger();
                dbFunctions.logException(e);

                // Fallback to a default error message
                errorMessage = callback.acceptListener.homeScreen.getString(R.string.defaultErrorMessage);
            }

            callback.acceptListener.homeScreen.databaseFunctions.showDialog(
                    callback.acceptListener.homeScreen, true, false,
                    callback.acceptListener.homeScreen.getString(R.string.errorTitle),
                    errorMessage,
                    null
            );
        }
    }
}
