package app.camera;

/**
 * One maintenance request of the renter's unit, as the list shows it: where it belongs (owner,
 * property, unit, request id), its title, status and the message that explains the status.
 */
public final class MaintenanceRequest {
    public String ownerId;
    public String propertyId;
    public String unitId;
    public String requestId;
    public String title;
    public String details;
    public String status;
    public String statusMessage;
    public long timestamp;
    public boolean flagged;
    public String extraInfo;
}
