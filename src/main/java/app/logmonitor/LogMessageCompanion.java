/*
 * Returns the generated serializer singleton for LogMessage.
 */
package app.logmonitor;

import com.solraren.android.internal.core.logmonitor.processing.LogMessage$$serializer;

import serialization.JsonTypeAdapter;

public final class LogMessageCompanion {
  public final JsonTypeAdapter serializer() {
    return LogMessage$$serializer.INSTANCE;
  }
}
