package com.TelleTor.TelleTor2.Home;

import app.listeners.TenantCardCallback;
import app.submissions.TenantCardSubmission;
import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Callback that stamps the tenant card submission with the returned apartment ID
 * and then navigates to the submission flow. A null or empty ID is logged and
 * no navigation happens.
 */
public final class SubmissionNavigationListener implements TenantCardCallback {

    /**
     * The apartment ID is written into this submission before navigating, so the submission flow
     * receives it already stamped.
     */
    final HomeScreen homeScreen;
    final TenantCardSubmission submissionToNavigate;
    final String normalizedSubmissionType;

    public SubmissionNavigationListener(
        HomeScreen homeScreen,
        TenantCardSubmission submissionToNavigate,
        String normalizedSubmissionType
    ) {
        this.homeScreen = homeScreen;
        this.submissionToNavigate = submissionToNavigate;
        this.normalizedSubmissionType = normalizedSubmissionType;
    }

    @Override
    public void setApartmentID(String apartmentID) {
        // A null or empty ID leaves the submission unchanged and only logs; the user stays on the
        // home screen.
        if (apartmentID != null && !apartmentID.isEmpty()) {
            submissionToNavigate.tenantCardSubmissionId = apartmentID;
            homeScreen.navigateToSubmissionFlow(normalizedSubmissionType, submissionToNavigate);
            return;
        }
        SentryLogcatAdapter.e("TenantInvite", "Failed to persist tenantCardSubmission before navigation.");
    }

    /**
     * This listener reacts only to the apartment ID; the other two callbacks do nothing.
     */
    @Override
    public void setSubmissionData(TenantCardSubmission tenantCardSubmission) {
    }

    @Override
    public void setLeaseInformation(Long leaseStart, Long leaseEnd, Boolean isComplete) {
    }
}
