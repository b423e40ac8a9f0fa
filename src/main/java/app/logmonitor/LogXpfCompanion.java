/*
 * Returns the generated serializer singleton for LogXpf.
 */
package app.logmonitor;

import com.solraren.android.internal.core.logmonitor.processing.LogXpf$$serializer;

import serialization.JsonTypeAdapter;

public final class LogXpfCompanion {
  public final JsonTypeAdapter serializer() {
    return LogXpf$$serializer.INSTANCE;
  }
}
