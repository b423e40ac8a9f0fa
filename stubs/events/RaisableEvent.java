// Stands in for the Realtime Database's event that a listener is told of when raised (firebase-database is not served).
package events;

public interface RaisableEvent {
    void fire();
}
