/*
 * Immutable value pairing a numeric id with a TransportContext and a TransportEvent. equals needs
 * the same id and delegates to the context's and event's own equals, so this instance's fields
 * must be non-null. hashCode mixes all three with the multiply-by-1000003-then-xor scheme, folding
 * the long id's high and low halves into 32 bits.
 */
package app.store;

import app.analytics.TransportContext;
import app.analytics.TransportEvent;

public final class PersistedEvent {
  public final long id;
  public final TransportContext transportContext;
  public final TransportEvent event;

  public PersistedEvent(long id, TransportContext transportContext, TransportEvent event) {
    this.id = id;
    this.transportContext = transportContext;
    this.event = event;
  }

  @Override
  public boolean equals(Object obj) {
    if (obj == this) {
      return true;
    } else if (obj instanceof PersistedEvent) {
      PersistedEvent that = (PersistedEvent) obj;
      return this.id == that.id
          && this.transportContext.equals(that.transportContext)
          && this.event.equals(that.event);
    }
    return false;
  }

  @Override
  public int hashCode() {
    int h$ = 1;
    h$ *= 1000003;
    h$ ^= (id >>> 32) ^ id;
    h$ *= 1000003;
    h$ ^= transportContext.hashCode();
    h$ *= 1000003;
    h$ ^= event.hashCode();
    return h$;
  }

  @Override
  public String toString() {
    return "PersistedEvent{"
        + "id=" + id + ", "
        + "transportContext=" + transportContext + ", "
        + "event=" + event
        + "}";
  }
}
