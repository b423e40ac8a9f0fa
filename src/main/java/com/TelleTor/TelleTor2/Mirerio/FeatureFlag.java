package com.TelleTor.TelleTor2.Mirerio;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * One Remote Config switch, read when asked.
 */
public final class FeatureFlag {
    public final FirebaseRemoteConfig config;
    public final String key;

    public FeatureFlag(FirebaseRemoteConfig config, String key) {
        this.config = config;
        this.key = key;
    }

    public boolean isEnabled() {
        return config != null && config.getBoolean(key);
    }
}
