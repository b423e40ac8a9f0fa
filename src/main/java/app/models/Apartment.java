package app.models;

import java.io.Serializable;

import app.payment.PaymentSchedule;

/**
 * A rented apartment as the payment screens pass it along (intent extra "apartment"): its display
 * address, the three ids that name it under allUsers/renterProfiles/{renterID}/apartmentsRented,
 * and the payment fields filled in once they are read.
 */
public class Apartment implements Serializable {

    private final String address;
    private final String propertyID;
    private final String ownerID;
    private final String unitID;
    private final String renterID;

    private PaymentSchedule autoPay = null;
    private Long earliestRentDueDate = null;
    private String paymentAccountType = null;
    private String paymentAccountID = null;

    public Apartment(String address, String propertyID, String ownerID, String unitID, String renterID) {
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
     * The key of the apartment under apartmentsRented: ownerID, propertyID and unitID joined.
     */
    public String getApartmentID() {
        return ownerID + propertyID + unitID;
    }

    public PaymentSchedule getAutoPay() {
        return autoPay;
    }

    public Long getEarliestRentDueDate() {
        return earliestRentDueDate;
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

    public String getUnitID() {
        return unitID;
    }

    public Boolean hasPaymentAccount() {
        return paymentAccountType != null && paymentAccountID != null;
    }

    public void setAutoPay(PaymentSchedule autoPay) {
        this.autoPay = autoPay;
    }

    public void setEarliestRentDueDate(Long earliestRentDueDate) {
        this.earliestRentDueDate = earliestRentDueDate;
    }

    public void setPaymentAccountID(String paymentAccountID) {
        this.paymentAccountID = paymentAccountID;
    }

    public void setPaymentAccountType(String paymentAccountType) {
        this.paymentAccountType = paymentAccountType;
    }
}
