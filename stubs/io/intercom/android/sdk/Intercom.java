// Stands in for Intercom's Android SDK (not served): keeps the workspace, user and launcher settings the
// app gives it; the messenger and articles open nothing.
package io.intercom.android.sdk;

import android.app.Application;

public final class Intercom {
    public enum Visibility { VISIBLE, GONE }

    private static volatile Intercom client;

    public final Application application;
    public final String apiKey;
    public final String appId;
    public volatile UserAttributes userAttributes;
    public volatile String userHash;
    public volatile Visibility launcherVisibility = Visibility.GONE;
    public volatile int bottomPadding;

    private Intercom(Application application, String apiKey, String appId) {
        this.application = application;
        this.apiKey = apiKey;
        this.appId = appId;
    }

    public static synchronized void initialize(Application application, String apiKey, String appId) {
        if (client == null) {
            client = new Intercom(application, apiKey, appId);
        }
    }

    public static Intercom client() {
        if (client == null) {
            throw new IllegalStateException("Intercom.initialize() must be called first.");
        }
        return client;
    }

    public void setBottomPadding(int padding) {
        bottomPadding = padding;
    }

    public void setLauncherVisibility(Visibility visibility) {
        launcherVisibility = visibility;
    }

    public void setUserHash(String hash) {
        userHash = hash;
    }

    public void updateUser(UserAttributes attributes) {
        updateUser(attributes, null);
    }

    /**
     * The callback's onSuccess runs at once on the calling thread and onFailure never runs,
     * whereas the Intercom SDK reports the result after its server answers.
     */
    public void updateUser(UserAttributes attributes, IntercomStatusCallback callback) {
        userAttributes = attributes;
        if (callback != null) {
            callback.onSuccess();
        }
    }

    public void logout() {
        userAttributes = null;
        userHash = null;
    }

    public void displayMessenger() {
    }

    public void displayArticle(String articleId) {
    }
}
