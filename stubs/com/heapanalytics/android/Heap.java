// Stands in for the Heap analytics SDK's user-property call: keeps the properties last given, sends nothing.
package com.heapanalytics.android;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class Heap {
    public static final Map<String, String> userProperties = new ConcurrentHashMap<>();

    public static void addUserProperties(Map<String, String> properties) {
        userProperties.putAll(properties);
    }
}
