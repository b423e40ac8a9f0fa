/*
 * Holds a subscription's enrollment, plan, billing and lease details as read-only values exposed
 * by getters, plus a toString that prints every field for logging. No constructor or setter
 * assigns the fields, so they keep Java defaults, null, false and 0, unless populated from outside
 * the class, for example by reflection during deserialization.
 */
package com.TelleTor.TelleTor2.ui.payments.models;

import java.io.Serializable;

public final class WellaDorSubscriptionDetails implements Serializable {
    /**
     * Fixed so Java serialization checks this value rather than one computed from the class shape;
     * edits to the fields then do not by themselves make stored streams unreadable.
     */
    private static final long serialVersionUID = 1L;

    private String enrollmentID;

    private boolean isEnrolled;
    private String message;
    private boolean isPendingCancellation;
    private String plan;
    private String planDisplayName;
    /**
     * Start dates and timestamps are longs while end dates and the next processing date are
     * strings, so the two kinds need different handling when compared or formatted.
     */
    private long enrollmentStartDate;
    private String enrollmentEndDate;
    private String enrollmentStartDateFormatted;
    private String enrollmentEndDateFormatted;
    /**
     * Boxed, so an absent amount stays null and must be checked before unboxing.
     */
    private Double amount;
    private long timestampEnrolled;
    private String enrolledOnFormatted;
    private boolean shouldChargeOwner;
    private long leaseStartDate;
    private String leaseEndDate;
    private String nextProcessingDate;
    private long nextProcessingTimestamp;


    public Double getAmount() {
        return this.amount;
    }

    public String getEnrolledOnFormatted() {
        return this.enrolledOnFormatted;
    }

    public String getEnrollmentEndDate() {
        return this.enrollmentEndDate;
    }

    public String getEnrollmentEndDateFormatted() {
        return this.enrollmentEndDateFormatted;
    }

    public String getEnrollmentID() {
        return this.enrollmentID;
    }

    public long getEnrollmentStartDate() {
        return this.enrollmentStartDate;
    }

    public String getEnrollmentStartDateFormatted() {
        return this.enrollmentStartDateFormatted;
    }

    public String getLeaseEndDate() {
        return this.leaseEndDate;
    }

    public long getLeaseStartDate() {
        return this.leaseStartDate;
    }

    public String getMessage() {
        return this.message;
    }

    public String getNextProcessingDate() {
        return this.nextProcessingDate;
    }

    public long getNextProcessingTimestamp() {
        return this.nextProcessingTimestamp;
    }

    public String getPlan() {
        return this.plan;
    }

    public String getPlanDisplayName() {
        return this.planDisplayName;
    }

    public long getTimestampEnrolled() {
        return this.timestampEnrolled;
    }

    public boolean isEnrolled() {
        return this.isEnrolled;
    }

    public boolean isPendingCancellation() {
        return this.isPendingCancellation;
    }

    public boolean isShouldChargeOwner() {
        return this.shouldChargeOwner;
    }

    @Override
    public String toString() {
        // The printed label differs from the class name, so log searches must use the label as
        // printed.
        return "WellaDorSubscriptionDetailsModel{isEnrolled=" + this.isEnrolled + ", message='" + this.message + "', isPendingCancellation=" + this.isPendingCancellation + ", enrollmentID='" + this.enrollmentID + "', plan='" + this.plan + "', planDisplayName='" + this.planDisplayName + "', enrollmentStartDate=" + this.enrollmentStartDate + ", enrollmentEndDate='" + this.enrollmentEndDate + "', enrollmentStartDateFormatted='" + this.enrollmentStartDateFormatted + "', enrollmentEndDateFormatted='" + this.enrollmentEndDateFormatted + "', timestampEnrolled=" + this.timestampEnrolled + ", enrolledOnFormatted='" + this.enrolledOnFormatted + "', amount=" + this.amount + ", shouldChargeOwner=" + this.shouldChargeOwner + ", leaseStartDate=" + this.leaseStartDate + ", leaseEndDate='" + this.leaseEndDate + "', nextProcessingDate='" + this.nextProcessingDate + "', nextProcessingTimestamp=" + this.nextProcessingTimestamp + "}";
    }
}
