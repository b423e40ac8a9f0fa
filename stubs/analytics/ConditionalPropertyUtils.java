// Stand-in for play-services-measurement's property helpers (not served from Maven Central): turns a service answer into the bundle list sent back.
package analytics;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.List;

public class ConditionalPropertyUtils {
    public static ArrayList<Bundle> toBundleList(List<Bundle> properties) {
        ArrayList<Bundle> bundles = new ArrayList<>();
        if (properties != null) {
            for (Bundle property : properties) {
                bundles.add(new Bundle(property));
            }
        }
        return bundles;
    }

    public AnalyticsEvent createEvent(String name, Bundle params, String origin, long timestamp, boolean checkName) {
        if (checkName && (name == null || name.isEmpty())) {
            return null;
        }
        return new AnalyticsEvent(name, params == null ? new Bundle() : new Bundle(params), origin, timestamp);
    }

    /** The user properties of a service answer as one bundle, each name to its value. */
    public static Bundle toBundle(List<Bundle> properties) {
        Bundle bundle = new Bundle();
        if (properties != null) {
            for (Bundle property : properties) {
                bundle.putAll(property);
            }
        }
        return bundle;
    }

    /** Hands the reply bundle to the receiver that asked for it. */
    public void returnBundle(com.google.android.gms.internal.measurement.zzcv receiver, Bundle bundle) {
        receiver.zza(bundle);
    }
}
