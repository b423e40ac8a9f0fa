/*
 * Returns the generated serializer singleton for LogError.
 */
package app.logmonitor;

import com.solraren.android.internal.core.logmonitor.processing.LogError$$serializer;

import serialization.JsonTypeAdapter;

public final class LogErrorCompanion {
  public final JsonTypeAdapter serializer() {
    return LogError$$serializer.INSTANCE;
  }
}
