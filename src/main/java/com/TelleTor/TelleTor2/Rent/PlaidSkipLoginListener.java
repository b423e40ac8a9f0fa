/*
 * For an ITEM_LOGIN_REQUIRED reply that carries no link token, chooses between clearing the
 * pending state and a reconnect prompt, going by the Boolean that the snapshot's f() returns.
 */
package com.TelleTor.TelleTor2.Rent;

import fd.a_2;
import fd.b_2;
import fd.l_2;

class PlaidSkipLoginListener implements l_2 {
    final BalanceResponseTask responseTask;
    final String errorMessage;

    public PlaidSkipLoginListener(BalanceResponseTask responseTask, String errorMessage) {
        this.responseTask = responseTask;
        this.errorMessage = errorMessage;
    }

    @Override
    public void a(a_2 dataSnapshot) {
        // A null value does nothing, so the pay button and prompt stay as BalanceResponseTask left
        // them; b likewise changes nothing on screen.
        if (dataSnapshot.f() != null) {
            boolean isSkip = (Boolean) dataSnapshot.f();
            if (isSkip)
                responseTask.callback.listener.activity.clearPendingAndEnable();
            else
                responseTask.callback.listener.activity.showReconnectPrompt(errorMessage, responseTask.callback.listener.activity.linkToken);
        }
    }

    @Override
    public void b(b_2 databaseError) {
        int index = PaymentActivity.defaultIndex;
    }
}
