package app.applications;

/**
 * ResultObserver case 0 calls exactly one of these for each result.
 */
public interface EnrollmentCallback {
  /**
   * Receives the enrollment details; {@code flow} tells whether the legacy or the new flow
   * produced them.
   */
  void onSuccess(EnrollmentFlow flow, WellaDorEnrollment details);

  /**
   * Receives the failure message to show to the user.
   */
  void onFailure(EnrollmentFlow flow, String message);
}
