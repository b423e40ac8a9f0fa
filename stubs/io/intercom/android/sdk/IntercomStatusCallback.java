// Stands in for Intercom's status callback (Intercom's Android SDK is not served).
package io.intercom.android.sdk;

public interface IntercomStatusCallback {
    void onSuccess();

    void onFailure(IntercomError failure);
}
