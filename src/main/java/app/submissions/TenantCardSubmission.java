/*
 * Models one tenant-card submission for a rental unit, built either from a key-value map through
 * AppLogger's typed getters or from explicit arguments. It is Serializable, so whole instances can
 * travel as Intent extras to the apply, PDF and Mirerio screens. Most property and lease fields
 * are final. The ids, status, submissionType and several flags stay mutable, and the list's click
 * handling rewrites status, submissionType and the ids in place.
 */
package app.submissions;

import app.listeners.AppLogger;

import java.io.Serializable;
import java.util.Map;

public final class TenantCardSubmission implements Serializable {
    /**
     * Renter-side id, read from tenantCardSubmissionIDForRenter; SubmissionAdapter fills in a
     * row's details only when it is non-null.
     */
    public String tenantCardSubmissionId;
    public String unitCode;
    public final String ownerId;
    public final String propertyId;
    public final long leaseStart;
    public final long leaseEnd;
    public final String monthlyRent;
    public final String address;
    public final String unitId;
    public final String city;
    public final String state;
    public final String zip;
    public final String applicationFee;
    public final String guarantorApplicationFee;
    public final long timestamp;
    public String status;
    public String submissionType;
    public final String renterId;
    /**
     * Landlord-side id, read from tenantCardSubmissionIDForLandlord.
     */
    public String landlordSubmissionId;
    /**
     * Boxed, so readers must allow for null; the explicit constructor always stores a non-null
     * value.
     */
    public Boolean screeningComplete;
    public Integer transUnionApplicationId;
    public String renterEmail;
    public String linkedPrequalificationId;
    public final String linkedApplicationId;
    public Integer transUnionScreeningRequestId;
    public Integer transUnionScreeningRequestRenterId;
    public Boolean completedDocuments;
    public Boolean incomeVerificationComplete;
    /**
     * Starts empty in both constructors, and neither one reads it from input.
     */
    public String noteText;



    /**
     * Parts are joined with spaces: address A, city B, state C and zip D give "A B C D", and a
     * null part prints as null.
     */
    public final String getFullAddress() {
        return this.address + " " + this.city + " " + this.state + " " + this.zip;
    }
    /**
     * A comma follows only the city, so the same parts give "B, C D".
     */
    public final String getCityStateZip() {
        return this.city + ", " + this.state + " " + this.zip;
    }



    /**
     * Null checks run before isEmpty, so a missing id yields false instead of throwing. ownerId,
     * propertyId and unitId must all be non-empty for true.
     */
    public final Boolean hasRequiredIds() {
        return Boolean.valueOf(ownerId != null && propertyId != null && unitId != null && !ownerId.isEmpty() && !propertyId.isEmpty() && !unitId.isEmpty());
    }



    /**
     * Each field reads one map key. Some keys differ from the field names, such as ownerID for
     * ownerId and tenantScreeningComplete for screeningComplete.
     */
    public TenantCardSubmission(Map map, AppLogger logger) {
        noteText = "";
        logger.getClass();
        tenantCardSubmissionId = AppLogger.getString("tenantCardSubmissionIDForRenter", map);
        unitCode = AppLogger.getString("unitCode", map);
        ownerId = AppLogger.getString("ownerID", map);
        propertyId = AppLogger.getString("propertyID", map);
        leaseStart = AppLogger.getLong("leaseStartDate", map);
        leaseEnd = AppLogger.getLong("leaseEndDate", map);
        monthlyRent = AppLogger.getString("monthlyRent", map);
        address = AppLogger.getString("address", map);
        unitId = AppLogger.getString("unitID", map);
        city = AppLogger.getString("city", map);
        state = AppLogger.getString("state", map);
        zip = AppLogger.getString("zip", map);
        applicationFee = AppLogger.getString("applicationFee", map);
        guarantorApplicationFee = AppLogger.getString("guarantorApplicationFee", map);
        timestamp = AppLogger.getLong("timestamp", map);
        status = AppLogger.getString("status", map);
        submissionType = AppLogger.getString("submissionType", map);
        renterId = AppLogger.getString("renterID", map);
        landlordSubmissionId = AppLogger.getString("tenantCardSubmissionIDForLandlord", map);
        AppLogger.getBoolean("expanded", map);
        screeningComplete = AppLogger.getBoolean("tenantScreeningComplete", map);
        transUnionApplicationId = AppLogger.getInteger("transUnionApplicationID", map);
        renterEmail = AppLogger.getString("renterEmail", map);
        linkedPrequalificationId = AppLogger.getString("linkedPrequalificationID", map);
        linkedApplicationId = AppLogger.getString("linkedApplicationID", map);
        transUnionScreeningRequestId = AppLogger.getInteger("transUnionScreeningRequestID", map);
        transUnionScreeningRequestRenterId = AppLogger.getInteger("transUnionScreeningRequestRenterID", map);
        completedDocuments = AppLogger.getBoolean("completedDocuments", map);
        incomeVerificationComplete = AppLogger.getBoolean("incomeVerificationComplete", map);
    }

    /**
     * Copies the arguments as given; the three boolean flags are boxed here, so they are never
     * null after this constructor.
     */
    public TenantCardSubmission(String tenantCardSubmissionId, String unitCode, String ownerId, String propertyId, long leaseStart, long leaseEnd, String monthlyRent, String address, String unitId, String city, String state, String zip, String applicationFee, String guarantorApplicationFee, long timestamp, String status, String submissionType, String renterId, String landlordSubmissionId, boolean screeningComplete, Integer transUnionApplicationId, Integer transUnionScreeningRequestId, Integer transUnionScreeningRequestRenterId, String renterEmail, String linkedPrequalificationId, String linkedApplicationId, boolean completedDocuments, boolean incomeVerificationComplete) {
        noteText = "";
        this.tenantCardSubmissionId = tenantCardSubmissionId;
        this.unitCode = unitCode;
        this.ownerId = ownerId;
        this.propertyId = propertyId;
        this.leaseStart = leaseStart;
        this.leaseEnd = leaseEnd;
        this.monthlyRent = monthlyRent;
        this.address = address;
        this.unitId = unitId;
        this.city = city;
        this.state = state;
        this.zip = zip;
        this.applicationFee = applicationFee;
        this.guarantorApplicationFee = guarantorApplicationFee;
        this.timestamp = timestamp;
        this.status = status;
        this.submissionType = submissionType;
        this.renterId = renterId;
        this.landlordSubmissionId = landlordSubmissionId;
        this.screeningComplete = Boolean.valueOf(screeningComplete);
        this.transUnionApplicationId = transUnionApplicationId;
        this.transUnionScreeningRequestId = transUnionScreeningRequestId;
        this.transUnionScreeningRequestRenterId = transUnionScreeningRequestRenterId;
        this.renterEmail = renterEmail;
        this.linkedPrequalificationId = linkedPrequalificationId;
        this.linkedApplicationId = linkedApplicationId;
        this.completedDocuments = Boolean.valueOf(completedDocuments);
        this.incomeVerificationComplete = Boolean.valueOf(incomeVerificationComplete);
    }

    /**
     * These flags and templateData are set by neither constructor and start as false or null.
     */
    public boolean missing;
    public boolean requested;
    public boolean sent;
    public Object templateData;
    public boolean assetReportSkipped;
    public boolean agreed;
}
