/*
 * Immutable holder for one enrollment result. shouldChargeOwner is a nullable Boolean, while
 * amount and enrolled are primitives. ResultObserver mode 0 always fills subscription with null.
 */
package app.applications;

import com.TelleTor.TelleTor2.ui.payments.models.WellaDorSubscriptionDetails;

/**
 * Enrollment result passed to {@link EnrollmentCallback#onSuccess}.
 */
public final class WellaDorEnrollment {
  public final double amount;
  public final boolean enrolled;
  public final WellaDorSubscriptionDetails subscription;
  public final Boolean shouldChargeOwner;

  public WellaDorEnrollment(Boolean shouldChargeOwner, double amount, boolean enrolled, WellaDorSubscriptionDetails subscription) {
    this.shouldChargeOwner = shouldChargeOwner;
    this.amount = amount;
    this.enrolled = enrolled;
    this.subscription = subscription;
  }
}
