/*
 * Records tracked actions with properties and exposes the tracker's configuration.
 */
package tracking;

import config.Configuration;

import java.util.Map;

public interface EventTracker {
  void track(String action, String name, String reason, Map props);
  Configuration getConfiguration();
}
