/*
 * Stores one user's profile as mutable data: ID, display name, user type, an existence flag, and
 * the owner, property, renter and tenant-card IDs also found in TenantInfo. ChatSummary keeps
 * these records as the values of its participants map.
 */
package app.model;

public final class UserRecord {
    private String userID;
    /**
     * A primitive boolean, so unlike the string fields it is never null. Its getter is isExists,
     * following the is-prefix convention for booleans.
     */
    private boolean exists;
    private String name;
    private String ownerID;
    private String userType;
    private String tenantCardID;
    private String propertyID;
    private String renterID;

    /**
     * Takes tenantCardID before propertyID and renterID, unlike TenantInfo's constructor, so
     * positional calls must follow this order, for example new UserRecord(id, true, name, owner,
     * type, card, property, renter).
     */
    public UserRecord(String userID, boolean exists, String name, String ownerID,
                      String userType, String tenantCardID, String propertyID,
                      String renterID) {
        this.userID = userID;
        this.exists = exists;
        this.name = name;
        this.ownerID = ownerID;
        this.userType = userType;
        this.tenantCardID = tenantCardID;
        this.propertyID = propertyID;
        this.renterID = renterID;
    }

    public String getName() {
        return name;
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

    public String getUserID() {
        return userID;
    }

    public String getUserType() {
        return userType;
    }

    public boolean isExists() {
        return exists;
    }

    public void setExists(boolean exists) {
        this.exists = exists;
    }

    public void setName(String name) {
        this.name = name;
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

    public void setUserID(String userID) {
        this.userID = userID;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
