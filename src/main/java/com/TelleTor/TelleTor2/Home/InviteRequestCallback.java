/*
 * Receives the result of the invite-acceptance HTTP call for an AcceptInviteSuccessListener. A
 * transport failure shows a login-failed error dialog. Any HTTP response, successful or not, is
 * passed unread to InviteResultRunnable on the UI thread, which decides what to show.
 */
package com.TelleTor.TelleTor2.Home;

import com.TelleTor.TelleTor2.R;

import java.io.IOException;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

public final class InviteRequestCallback implements Callback {
    final AcceptInviteSuccessListener acceptListener;

    public InviteRequestCallback(AcceptInviteSuccessListener acceptListener) {
        this.acceptListener = acceptListener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        // Handle the failure
        acceptListener.homeScreen.databaseFunctions.showDialog(
                acceptListener.homeScreen, true, false,
                acceptListener.homeScreen.getString(R.string.errorTitle),
                acceptListener.homeScreen.getString(R.string.backendLoginFailed),
                null
        );
    }

    /**
     * The response is handed over still open, so closing it becomes InviteResultRunnable's job.
     */
    @Override
    public void onResponse(Call call, Response response) throws IOException {
        com.stripe.android.a_2.z("onResponse: request responded");

        // Run on UI thread since we're working with potential UI updates
        acceptListener.homeScreen.runOnUiThread(new InviteResultRunnable(this, response));
    }
}
