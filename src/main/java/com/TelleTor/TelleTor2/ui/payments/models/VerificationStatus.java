/*
 * Enum of verification states; toString returns the stored string, which here matches each
 * constant's name exactly.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

public enum VerificationStatus {
    pending_automatic_verification("pending_automatic_verification"),
    pending_manual_verification("pending_manual_verification"),
    none("none");

    private String status;

    VerificationStatus(String status) {
        this.status = status;
    }

    @Override
    public String toString() {
        return status;
    }
}
