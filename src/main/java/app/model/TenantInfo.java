/*
 * Holds four identifiers that tie a tenancy together (owner, property, renter and tenant card) as
 * plain strings, each with a getter and setter. None of them is validated, so any may be null or
 * empty. UserRecord has the same four IDs as its own fields, but nothing here links or syncs the
 * two.
 */
package app.model;

public final class TenantInfo {
    private String ownerID;
    private String propertyID;
    private String renterID;
    private String tenantCardID;

    public TenantInfo(String ownerID, String propertyID, String renterID, String tenantCardID) {
        this.ownerID = ownerID;
        this.propertyID = propertyID;
        this.renterID = renterID;
        this.tenantCardID = tenantCardID;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public String getPropertyID() {
        return propertyID;
    }

    public String getRenterID() {
        return renterID;
    }

    public String getTenantCardID() {
        return tenantCardID;
    }

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    public void setPropertyID(String propertyID) {
        this.propertyID = propertyID;
    }

    public void setRenterID(String renterID) {
        this.renterID = renterID;
    }

    public void setTenantCardID(String tenantCardID) {
        this.tenantCardID = tenantCardID;
    }
}
