package app.applications;

import app.subscriptions.WellaDorSubscription;

/**
 * Enrollment result passed to {@link EnrollmentCallback#onSuccess}.
 */
public final class WellaDorEnrollment {
  public final double amount;
  public final boolean enrolled;
  public final WellaDorSubscription subscription;
  /**
   * Boxed so it can be null, in which case buildCreditReportIntent decides by amount alone.
   */
  public final Boolean shouldChargeOwner;

  public WellaDorEnrollment(Boolean shouldChargeOwner, double amount, boolean enrolled, WellaDorSubscription subscription) {
    this.shouldChargeOwner = shouldChargeOwner;
    this.amount = amount;
    this.enrolled = enrolled;
    this.subscription = subscription;
  }
}
