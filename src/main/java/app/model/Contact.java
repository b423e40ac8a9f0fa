/*
 * Describes one contact entry: a user type, a display name, a list of members and the tenancy
 * identifiers held in a TenantInfo.
 */
package app.model;

import java.util.List;

public final class Contact {
    private String userType;
    private String name;
    private List<ContactMember> members;
    /**
     * The constructor and setters accept null without checks, so this field and the others may be
     * null when read.
     */
    private TenantInfo tenantInfo;

    public Contact(String userType, String name, List<ContactMember> members, TenantInfo tenantInfo) {
        this.userType = userType;
        this.name = name;
        this.members = members;
        this.tenantInfo = tenantInfo;
    }

    public List<ContactMember> getMembers() {
        return members;
    }

    public String getName() {
        return name;
    }

    public TenantInfo getTenantInfo() {
        return tenantInfo;
    }

    public String getUserType() {
        return userType;
    }

    public void setMembers(List<ContactMember> members) {
        this.members = members;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTenantInfo(TenantInfo tenantInfo) {
        this.tenantInfo = tenantInfo;
    }

    public void setUserType(String userType) {
        this.userType = userType;
    }
}
