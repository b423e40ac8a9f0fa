/*
 * Returns the shared AppLifeCycleEvent serializer singleton, typed as a JsonTypeAdapter for its
 * callers.
 */
package app.telemetry.event;

import com.solraren.android.internal.core.telemetry.event.AppLifeCycleEvent$$serializer;

import app.serialization.JsonTypeAdapter;

public final class AppLifeCycleEventSerializers {
    public final JsonTypeAdapter
    serializer() {
        return AppLifeCycleEvent$$serializer.INSTANCE;
    }
}
