/*
 * Carries a reactivation message and flag; no code here assigns them, so they stay null and false
 * unless filled from outside the class.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

public final class ReactivationResponse {
    private String message;
    private boolean reactivated;

    public String getMessage() {
        return message;
    }

    public boolean isReactivated() {
        return reactivated;
    }
}
