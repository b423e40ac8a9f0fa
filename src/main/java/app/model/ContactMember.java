package app.model;

/** One person of a contact: the user's ID, name, user type and the owner they belong to. */
public final class ContactMember {
    private String userID;
    private String name;
    private String userType;
    private String ownerID;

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
