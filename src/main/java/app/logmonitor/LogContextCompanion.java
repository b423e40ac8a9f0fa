/*
 * Returns the generated serializer singleton for LogContext.
 */
package app.logmonitor;

import com.solraren.android.internal.core.logmonitor.processing.LogContext$$serializer;

import serialization.JsonTypeAdapter;

public final class LogContextCompanion {
  public final JsonTypeAdapter serializer() {
    return LogContext$$serializer.INSTANCE;
  }
}
