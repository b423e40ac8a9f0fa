// Stand-in for play-services-measurement's remote service interface (not served from Maven Central): the calls a connected service answers.
package analytics;

import android.os.Bundle;
import android.os.RemoteException;

import java.util.List;

public interface ConditionalPropertyService {
    List<Bundle> getConditionalProperties(String appId, String origin, ConditionalPropertyFilter filter) throws RemoteException;

    List<Bundle> getConditionalPropertiesForApp(String appId, String origin, String name) throws RemoteException;

    List<Bundle> fetchTriggerUris(Bundle params, ConditionalPropertyFilter filter) throws RemoteException;

    byte[] bundleEvent(AnalyticsEvent event, String appId) throws RemoteException;

    List<Bundle> queryProperties(String name, String origin, boolean includeInternal, ConditionalPropertyFilter filter) throws RemoteException;

    List<Bundle> queryPropertiesLegacy(String appId, String name, String origin, boolean includeInternal) throws RemoteException;
}
