// Stand-in for a play-services-measurement component (not served from Maven Central): owner is the measurement
// object it belongs to.
package analytics;

public class TriggerRegistry {
    public final Object owner;

    public TriggerRegistry(Object owner) {
        this.owner = owner;
    }
}
