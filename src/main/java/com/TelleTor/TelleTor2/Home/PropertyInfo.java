/*
 * Holds a property's address, city, state and zip code together with its owner, property and unit
 * IDs and the unit name, as private strings with getters only. No method in the class assigns
 * them, so a new PropertyInfo() returns null from every getter.
 */
package com.TelleTor.TelleTor2.Home;

public final class PropertyInfo {

    private String address;
    private String city;
    private String ownerID;
    private String propertyID;
    private String state;
    private String unitID;
    private String unitName;
    private String zipCode;

    public PropertyInfo() {
    }

    public String getAddress() {
        return this.address;
    }

    public String getCity() {
        return this.city;
    }

    public String getOwnerID() {
        return this.ownerID;
    }

    public String getPropertyID() {
        return this.propertyID;
    }

    public String getState() {
        return this.state;
    }

    public String getUnitID() {
        return this.unitID;
    }

    public String getUnitName() {
        return this.unitName;
    }

    public String getZipCode() {
        return this.zipCode;
    }
}
