package com.TelleTor.TelleTor2.Rent;

import java.io.IOException;

import okhttp3.Response;

import rl.e_2;
import rl.f_2;

/**
 * Both outcomes are moved to the UI thread. A failure goes to BalanceFailureTask and a response to
 * BalanceResponseTask.
 */
class BalanceCallback implements f_2 {
    final BalanceRequestListener listener;

    public BalanceCallback(BalanceRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(e_2 call, IOException e) {
        listener.activity.runOnUiThread(new BalanceFailureTask(this));
    }

    @Override
    public void onResponse(e_2 call, Response response) throws IOException {
        listener.activity.logger.log("onResponse: request responded");
        listener.activity.runOnUiThread(new BalanceResponseTask(this, response));
    }
}
