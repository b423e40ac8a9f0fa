package com.TelleTor.TelleTor2.Rent;

import java.io.IOException;

import okhttp3.Response;

import okhttp3.Call;
import okhttp3.Callback;

/**
 * Both outcomes are moved to the UI thread. A failure goes to BalanceFailureTask and a response to
 * BalanceResponseTask.
 */
class BalanceCallback implements Callback {
    final BalanceRequestListener listener;

    public BalanceCallback(BalanceRequestListener listener) {
        this.listener = listener;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        listener.activity.runOnUiThread(new BalanceFailureTask(this));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        listener.activity.logger.log("onResponse: request responded");
        // The body is buffered here, on OkHttp's thread, as BalanceResponseTask reads it on the UI thread,
        // where a network read throws; a failed read is met again there, in its catch.
        try {
            if (response.body() != null) response.body().source().request(Long.MAX_VALUE);
        } catch (IOException e) {
        }
        listener.activity.runOnUiThread(new BalanceResponseTask(this, response));
    }
}
