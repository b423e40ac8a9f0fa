// Stand-in for the Stripe Android SDK's FPX bank statuses (com.stripe.android, not served): which banks are online.
package com.stripe.android.model;

import java.util.Map;

public final class BankStatuses {
    public final Map<String, Boolean> statuses;

    public BankStatuses(Map<String, Boolean> statuses) {
        this.statuses = statuses;
    }
}
