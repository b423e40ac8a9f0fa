/*
 * Sets up the shared Remote Config instance once at class load: minimum fetch interval, in-app
 * defaults, then an asynchronous fetch-and-activate. Readers of remoteConfig see the defaults
 * until fetched values are activated.
 */
package analytics;

import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings;

import java.util.HashMap;

import org.json.JSONArray;


public abstract class RemoteConfigHolder {
    public static volatile FirebaseRemoteConfig remoteConfig;

    static {
        FirebaseRemoteConfigSettings.Builder firebaseRemoteConfigSettings = new FirebaseRemoteConfigSettings.Builder();

        // 43200 seconds is 12 hours, so repeated fetches within that window are served from cache.
        firebaseRemoteConfigSettings.setMinimumFetchIntervalInSeconds(43200L);

        FirebaseRemoteConfigSettings firebaseRemoteConfigSettings2 = firebaseRemoteConfigSettings.build();

        FirebaseRemoteConfig firebaseRemoteConfig = FirebaseRemoteConfig.getInstance();

        JSONArray commonDomains = RemoteSettings.commonDomains;
        HashMap<String, Object> config = new HashMap<>();
        config.put("showIntercom", true);
        // The domain lists are stored as JSON array strings, which RemoteSettings.getUriSet parses
        // back, e.g. commonDomains under the key commonDomains.
        config.put("commonDomains", RemoteSettings.commonDomains.toString());
        config.put("allowedDomains", RemoteSettings.allowedDomains.toString());
        config.put("popupDomains", RemoteSettings.popupDomains.toString());
        config.put("feature_require_oldest_charge", false);
        config.put("feature_stripe_checkout_tenant_screening", false);
        config.put("feature_charge_card", false);
        config.put("feature_show_unit_name", false);
        config.put("feature_new_user_type_flow", false);
        config.put("feature_new_tenant_onboarding_flow", false);

        firebaseRemoteConfig.setDefaultsAsync(config);

        firebaseRemoteConfig.setConfigSettingsAsync(firebaseRemoteConfigSettings2);
        // Defaults are requested before the fetch, so keys missing from the server still resolve.
        firebaseRemoteConfig.fetchAndActivate();

        remoteConfig = firebaseRemoteConfig;


    }

}
