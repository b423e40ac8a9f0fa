// Stands in for the Realtime Database's web socket event handler (firebase-database is not served): target is the
// connection the events belong to.
package core;

public final class SocketHolder {
    public final Object target;

    public SocketHolder(Object target) {
        this.target = target;
    }
}
