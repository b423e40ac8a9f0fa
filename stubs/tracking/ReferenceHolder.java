// Stands in for the Realtime Database's web socket event handler, holding the connection its frames go to (firebase-database is not served).
package tracking;

public final class ReferenceHolder {
    public final Object reference;

    public ReferenceHolder(Object reference) {
        this.reference = reference;
    }
}
