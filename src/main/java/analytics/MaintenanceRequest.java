/*
 * Holds the first-install timestamp read from an install-recording call result.
 */
package analytics;

public final class MaintenanceRequest {
    public Long firstAppInstalledAt;
}
