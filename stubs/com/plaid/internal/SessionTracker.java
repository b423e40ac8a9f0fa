// Stand-in for Plaid Link's session tracker (com.plaid.internal, not served): it keeps the last step number.
package com.plaid.internal;

public final class SessionTracker {
    public Integer step;

    public static Object trackStep(SessionTracker tracker, Integer step) {
        tracker.step = step;
        return step;
    }
}
