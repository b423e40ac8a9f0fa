/*
 * Mutable holder pairing an elapsed long value with an attempt count.
 */
package app.quarara;

public final class Timing {
  public long elapsed;
  
  public int attempts;
}
