// Stands in for the Realtime Database's query (its spec and path) handed to the repo for a one-time read (firebase-database is not served).
package payments;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import keys.PathKey;

public final class PaymentMethodRequest {
    public final Spec spec;

    public PaymentMethodRequest(String path) {
        this.spec = new Spec(path);
    }

    public static final class Spec {
        public final Path path;

        Spec(String path) {
            this.path = new Path(path);
        }
    }

    public static final class Path {
        public final List<PathKey> keys = new ArrayList<>();

        Path(String path) {
            for (String part : Arrays.asList(path.split("/"))) {
                if (!part.isEmpty()) {
                    keys.add(new PathKey(part));
                }
            }
        }

        public PathKey firstKey() {
            return keys.isEmpty() ? null : keys.get(0);
        }
    }
}
