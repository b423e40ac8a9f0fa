/*
 * Callback receiving a MaintenanceRequest object and a job URL string.
 */
package app.camera;

public interface MaintenanceCallback {
    void setMaintenanceRequest(MaintenanceRequest request);

    void setLatchelJobURL(String url);
}
