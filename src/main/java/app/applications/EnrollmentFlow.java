package app.applications;

/**
 * Which data source powered the current enrollment result.
 */
public enum EnrollmentFlow {
  /**
   * NEW is reported whenever the feature flag is on, LEGACY otherwise.
   */
  NEW,
  LEGACY
}
