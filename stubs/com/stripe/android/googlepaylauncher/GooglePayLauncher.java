// Stand-in for the Stripe Android SDK's Google Pay launcher (com.stripe.android, not served): holds the result a Google Pay sheet ends with.
package com.stripe.android.googlepaylauncher;

public final class GooglePayLauncher {
    /** How a Google Pay payment ended: completed, canceled or failed. */
    public static final class Result {
        public final String outcome;

        public Result(String outcome) {
            this.outcome = outcome;
        }
    }
}
