/*
 * Broadcast receiver bound to one HomeScreen, which it calls directly. Every intent it receives is
 * logged first, and only the FORCE_FETCH_TENANT_INVITE action leads to a fetch. Its constructor is
 * package-private, so only code in this package can create it.
 */
package com.TelleTor.TelleTor2.Home;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import intents.PendingIntentFactory;
import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Receiver that refetches the tenant invite when the
 * {@code FORCE_FETCH_TENANT_INVITE} broadcast arrives.
 */
public final class TenantInviteReceiver extends BroadcastReceiver {

    final HomeScreen homeScreen;

    TenantInviteReceiver(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        PendingIntentFactory.logReceive(this, intent);
        // The constant comes first, so a null action compares as false instead of throwing.
        if ("FORCE_FETCH_TENANT_INVITE".equals(intent.getAction())) {
            SentryLogcatAdapter.d("BroadcastDebug", "Broadcast received in HomeScreen.");
            homeScreen.fetchTenantInvite();
        }
    }
}
