package app.flags;

import analytics.RemoteConfigHolder;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

/**
 * The app's feature switches, read from Remote Config (defaults in RemoteConfigHolder). A flag
 * number the code ties to no Remote Config key reads as off.
 */
public final class FeatureFlags {
    private static final FeatureFlags instance = new FeatureFlags();

    public final FirebaseRemoteConfig values = RemoteConfigHolder.remoteConfig;

    public static FeatureFlags getInstance() {
        return instance;
    }

    public static boolean isEnabled(int flag) {
        String key;
        switch (flag) {
            case 4:
                key = "feature_require_oldest_charge";
                break;
            case 5:
                key = "feature_stripe_checkout_tenant_screening";
                break;
            case 11:
                key = "feature_new_tenant_onboarding_flow";
                break;
            case 12:
                key = "feature_new_user_type_flow";
                break;
            default:
                return false;
        }
        return RemoteConfigHolder.remoteConfig.getBoolean(key);
    }
}
