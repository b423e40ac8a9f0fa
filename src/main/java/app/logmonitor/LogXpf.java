/*
 * Holds three optional strings, tag, expression and location, for serialization.
 */
package app.logmonitor;

import serialization.Serializable;

@Serializable
public final class LogXpf {
  public static final LogXpfCompanion Companion = new LogXpfCompanion();
  public final String tag;
  public final String expression;
  public final String location;

  /**
   * Bit 0 of seen1 keeps tag, bit 1 keeps expression and bit 2 keeps location; a field whose bit
   * is clear becomes null whatever was passed. With seen1 5, tag and location are kept and
   * expression is null.
   */
  public LogXpf(String tag, int seen1, String expression,
      String location) {
    if ((seen1 & 1) == 0) tag = null;
    this.tag=tag;
    if ((seen1 & 2) == 0) expression = null;
    this.expression=expression;
    if ((seen1 & 4) == 0) location = null;
    this.location=location;
  }

  public LogXpf(String tag, String expression, String location) {
    this.tag = tag;
    this.expression = expression;
    this.location = location;
  }
}
