package app.listeners;

/**
 * Receives the lease start and end that LeaseDataListener reads.
 */
public interface LeaseInfoCallback {
    void setLeaseInformation(Long leaseStart, Long leaseEnd, Boolean hasError);
}
