/*
 * Lists three log levels, WARN, ERROR and CRITICAL, and holds their serializer in a lazy delegate
 * that LogLevelCompanion.serializer() unwraps.
 */
package app.logmonitor;

import delegates.LazyThreadSafetyMode;

import serialization.Serializable;

import support.KeyEventMapper;

@Serializable
public enum LogLevel {
  WARN, ERROR, CRITICAL;

  public static final LogLevelCompanion Companion = new LogLevelCompanion();
  /**
   * The delegate is first built here, and LogLevelCompanion casts it to Lazy to read the
   * serializer.
   */
  public static final Object serializerDelegate = KeyEventMapper.lazy(LazyThreadSafetyMode.PUBLICATION, LogLevelDescriptorProvider.Companion.getInstance());
}
