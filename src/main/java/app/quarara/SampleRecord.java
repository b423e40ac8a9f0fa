/*
 * Plain mutable holder for a text value, a count and a ratio.
 */
package app.quarara;

public final class SampleRecord {
  public String text;
  public int count;
  public double ratio;
}
