// Stands in for one of the Realtime Database repo's sync trees (the ".info" one or the server one) with the runner its reads go through (firebase-database is not served).
package payments;

public final class PaymentRepository {
    public final Object runner;

    public PaymentRepository(Object runner) {
        this.runner = runner;
    }

    /** Removes a listener's registration; the stand-in tree keeps no views, so no events follow. */
    public java.util.List process(Object spec, Object registration, Object cancelError) {
        return new java.util.ArrayList();
    }
}
