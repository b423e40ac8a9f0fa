// Stand-in for Plaid Link's configuration store (com.plaid.internal, not served): the merged configuration
// is the list as given.
package com.plaid.internal;

import java.util.List;

public final class ConfigStore {
    public static Object mergeConfigs(ConfigMerger merger, List configs) {
        return configs;
    }
}
