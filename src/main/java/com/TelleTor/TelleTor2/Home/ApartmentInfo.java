/*
 * Serializable record of one rented unit: its address parts, the owner, property, unit and renter
 * keys, lease and status text, owner details, and the renter's payment setup. Other code fills it
 * either through the five-argument constructor or through the setters. The helpers getApartmentID,
 * hasPaymentAccount and isValid derive their answers only from the stored fields and change
 * nothing.
 */
package com.TelleTor.TelleTor2.Home;

import androidx.annotation.Keep;

import java.io.Serializable;

import app.payment.PaymentSchedule;

/**
 * The androidx Keep annotation stops code shrinking from removing or renaming this class, so its
 * field and accessor names stay as written in release builds.
 */
@Keep
public class ApartmentInfo implements Serializable {

    private String address;
    private String city;
    private String key;
    private String leaseDates;
    /**
     * Boxed so it can be null before it is set; once setMaintenanceDisabled has run, it is never
     * null.
     */
    private Boolean maintenanceDisabled;
    private OwnerDetails ownerDetails;
    private String ownerID;
    private String propertyID;
    private String renterID;
    private String state;
    private String status;
    private String unitID;
    private String unitName;
    private String zipCode;

    /**
     * The autopay schedule starts empty; the other three stay null until set. hasPaymentAccount needs both account fields.
     */
    private PaymentSchedule autoPay = new PaymentSchedule();
    private Long earliestRentDueDate = null;
    private String paymentAccountType = null;
    private String paymentAccountID = null;

    /**
     * Leaves every field null except autoPay, which starts as an empty schedule.
     */
    public ApartmentInfo() {
    }

    /**
     * A row of the renter's property list: the address line and the keys that name the unit.
     */
    public ApartmentInfo(String address, String propertyID, String ownerID, String unitID, String renterID) {
        this.address = address;
        this.propertyID = propertyID;
        this.ownerID = ownerID;
        this.unitID = unitID;
        this.renterID = renterID;
    }


    public String getAddress() {
        return address;
    }

    /**
     * Joins the three keys with no separator, so ownerID "o1", propertyID "p2" and unitID "u3"
     * give "o1p2u3". Different key splits can therefore produce the same ID, for example "o" +
     * "1p2" + "u3".
     */
    public String getApartmentID() {
        return ownerID + propertyID + unitID;
    }

    public PaymentSchedule getAutoPay() {
        return autoPay;
    }

    public String getCity() {
        return city;
    }

    public Long getEarliestRentDueDate() {
        return earliestRentDueDate;
    }

    public String getKey() {
        return key;
    }

    public String getLeaseDates() {
        return leaseDates;
    }

    public Boolean getMaintenanceDisabled() {
        return maintenanceDisabled;
    }

    public OwnerDetails getOwnerDetails() {
        return ownerDetails;
    }

    public String getOwnerID() {
        return ownerID;
    }

    public String getPaymentAccountID() {
        return paymentAccountID;
    }

    public String getPaymentAccountType() {
        return paymentAccountType;
    }

    public String getPropertyID() {
        return propertyID;
    }

    public String getRenterID() {
        return renterID;
    }

    public String getState() {
        return state;
    }

    public String getStatus() {
        return status;
    }

    public String getUnitID() {
        return unitID;
    }

    public String getUnitName() {
        return unitName;
    }

    public String getZipCode() {
        return zipCode;
    }

    /**
     * Returns a boxed Boolean but never null: it is true only when both account fields have been
     * set to non-null values, and the account ID is not checked for being empty.
     */
    public Boolean hasPaymentAccount() {
        return paymentAccountType != null && paymentAccountID != null;
    }

    /**
     * Checks only the three keys that make up getApartmentID, and each must be non-null and
     * non-empty. The renter ID and address are not checked. For example, ownerID "o1", propertyID
     * "" and unitID "u3" give false.
     */
    public boolean isValid() {
        return getOwnerID() != null && !getOwnerID().equals("") &&
                getPropertyID() != null && !getPropertyID().equals("") &&
                getUnitID() != null && !getUnitID().equals("");
    }

    public void setAddress(String address) {
        this.address = address;
    }

    /**
     * Accepts null, which replaces the empty schedule created at construction, so getAutoPay can
     * return null after this call.
     */
    public void setAutoPay(PaymentSchedule autoPay) {
        this.autoPay = autoPay;
    }

    public void setCity(String city) {
        this.city = city;
    }

    public void setEarliestRentDueDate(Long earliestRentDueDate) {
        this.earliestRentDueDate = earliestRentDueDate;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public void setLeaseDates(String leaseDates) {
        this.leaseDates = leaseDates;
    }

    /**
     * A null argument is stored as false, so getMaintenanceDisabled returns false rather than null
     * after any call to this setter.
     */
    public void setMaintenanceDisabled(Boolean maintenanceDisabled) {
        this.maintenanceDisabled = (maintenanceDisabled == null)? false : maintenanceDisabled;
    }

    public void setOwnerDetails(OwnerDetails ownerDetails) {
        this.ownerDetails = ownerDetails;
    }

    public void setOwnerID(String ownerID) {
        this.ownerID = ownerID;
    }

    public void setPaymentAccountID(String paymentAccountID) {
        this.paymentAccountID = paymentAccountID;
    }

    public void setPaymentAccountType(String paymentAccountType) {
        this.paymentAccountType = paymentAccountType;
    }

    public void setPropertyID(String propertyID) {
        this.propertyID = propertyID;
    }

    public void setRenterID(String renterID) {
        this.renterID = renterID;
    }

    public void setState(String state) {
        this.state = state;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public void setUnitName(String unitName) {
        this.unitName = unitName;
    }

    public void setZipCode(String zipCode) {
        this.zipCode = zipCode;
    }
}
