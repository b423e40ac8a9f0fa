package app.support;

import app.sdk.FeatureRegistry;

/** Makes sure the feature registry is loaded before its values are read. */
public final class InitCheck {
    private InitCheck() {
    }

    public static FeatureRegistry ensure() {
        return FeatureRegistry.INSTANCE;
    }
}
