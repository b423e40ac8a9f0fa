/*
 * Reads the serializer from LogLevel's lazy delegate each time it is asked.
 */
package app.logmonitor;

import delegates.Lazy;

import serialization.JsonTypeAdapter;

public final class LogLevelCompanion {
  public final JsonTypeAdapter serializer() {
    return (JsonTypeAdapter) ((Lazy) LogLevel.serializerDelegate).getValue();
  }
}
