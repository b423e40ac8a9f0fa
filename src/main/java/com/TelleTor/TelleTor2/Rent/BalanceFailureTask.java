/*
 * Runs on the UI thread after the balance request fails in transport, hiding the loading spinner
 * and re-enabling the pay button.
 */
package com.TelleTor.TelleTor2.Rent;

import android.view.View;

class BalanceFailureTask implements Runnable {

    final BalanceCallback callback;

    public BalanceFailureTask(BalanceCallback callback) {
        this.callback = callback;
    }

    @Override
    public void run() {
        callback.listener.activity.loadingImage.setVisibility(View.INVISIBLE);
        callback.listener.activity.setPayButtonState(true);
    }
}
