package app.model;

/**
 * One member of a tenant's contact: who they are, their user type ("owner", ...) and their owner.
 */
public final class ContactMember {
    private final String userID;
    private final String name;
    private final String userType;
    private final String ownerID;

    public ContactMember(String userID, String name, String userType, String ownerID) {
        this.userID = userID;
        this.name = name;
        this.userType = userType;
        this.ownerID = ownerID;
    }

    public String getUserID() {
        return userID;
    }

    public String getName() {
        return name;
    }

    public String getUserType() {
        return userType;
    }

    public String getOwnerID() {
        return ownerID;
    }
}
