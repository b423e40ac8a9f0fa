/*
 * Immutable holder for a single int count.
 */
package app.store;

public final class EventCount {
  public final int count;

  public EventCount(int count) {
    this.count = count;
  }
}
