// Stands in for Intercom's error report (Intercom's Android SDK is not served).
package io.intercom.android.sdk;

public final class IntercomError {
    private final String errorMessage;

    public IntercomError(String errorMessage) {
        this.errorMessage = errorMessage;
    }

    public String getErrorMessage() {
        return errorMessage;
    }
}
