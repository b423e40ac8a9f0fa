// Stand-in for the Stripe Android SDK's Google Pay result (com.stripe.android, not served): how a Google Pay sheet ended.
package com.stripe.android.googlepaylauncher;

public final class GooglePayLauncherResult {
    public final String outcome;

    public GooglePayLauncherResult(String outcome) {
        this.outcome = outcome;
    }
}
