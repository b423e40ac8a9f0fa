/*
 * Returns the shared CustomEvent serializer singleton, typed as a JsonTypeAdapter for callers.
 */
package app.telemetry.event;

import com.solraren.android.internal.core.telemetry.event.CustomEvent$$serializer;

import app.serialization.JsonTypeAdapter;

public final class CustomEventSerializers {
    public final JsonTypeAdapter
    serializer() {
        return CustomEvent$$serializer.INSTANCE;
    }
}
