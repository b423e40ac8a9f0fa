/*
 * Returns the shared ApiUsageEvent serializer singleton, typed as a JsonTypeAdapter for callers.
 */
package app.telemetry.event;

import com.solraren.android.internal.core.telemetry.event.ApiUsageEvent$$serializer;

import app.serialization.JsonTypeAdapter;

public final class ApiUsageEventSerializers {
    public final JsonTypeAdapter serializer() {
        return ApiUsageEvent$$serializer.INSTANCE;
    }
}
