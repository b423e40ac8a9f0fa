// Stands in for the Realtime Database's constants: the reserved ".info" key whose reads the repo answers itself (firebase-database is not served).
package payments;

import keys.PathKey;

public final class PaymentConstants {
    public static final PathKey RESERVED_KEY = new PathKey(".info");
}
