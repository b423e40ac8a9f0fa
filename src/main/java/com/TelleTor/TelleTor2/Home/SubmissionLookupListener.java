/*
 * Decides which tenant card submission an invitation opens once the submission list has been read.
 * A persisted invite that matches the payload comes first. Next comes the screen's in-memory
 * submission, if it matches and already has an ID; otherwise a new submission is posted and the
 * flow opened. The chosen submission goes to HomeScreen.navigateToSubmissionFlow together with the
 * normalized type.
 */
package com.TelleTor.TelleTor2.Home;

import invitation.InvitationPayload;
import app.submissions.TenantCardSubmission;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;

public final class SubmissionLookupListener implements ValueEventListener {

    final HomeScreen homeScreen;
    final InvitationPayload invitationPayload;
    final String normalizedSubmissionType;

    public SubmissionLookupListener(HomeScreen homeScreen, InvitationPayload invitationPayload, String normalizedSubmissionType) {
        this.homeScreen = homeScreen;
        this.invitationPayload = invitationPayload;
        this.normalizedSubmissionType = normalizedSubmissionType;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A failed read is handled as if no submission exists, so the user still reaches the flow
        // through a newly posted submission.
        io.sentry.android.core.SentryLogcatAdapter.w("TenantInvite", "startSubmissionFlowFromInvitation: could not read tenantCardSubmissions: " + error.getMessage());
        homeScreen.postNewTenantCardSubmissionForInvitationAndNavigate(invitationPayload, normalizedSubmissionType);
    }

    @Override
    public void onDataChange(DataSnapshot dataSnapshot) {
        TenantCardSubmission persistedMatch = homeScreen.findPersistedInviteSubmissionMatchingPayload(dataSnapshot, invitationPayload, normalizedSubmissionType);
        if (persistedMatch != null) {
            // The match is stored on the screen first, so later steps see the same submission the
            // flow was opened with.
            homeScreen.tenantCardSubmission = persistedMatch;
            homeScreen.navigateToSubmissionFlow(normalizedSubmissionType, persistedMatch);
            return;
        }
        // Reuse needs all of these to hold: the same submission as the invitation, not null, and a
        // non-null, non-empty ID. For example, an empty-string ID still leads to a new post.
        if (!homeScreen.isSameSubmissionAsInvitation(homeScreen.tenantCardSubmission, invitationPayload, normalizedSubmissionType)
                || homeScreen.tenantCardSubmission == null
                || homeScreen.tenantCardSubmission.tenantCardSubmissionId == null
                || homeScreen.tenantCardSubmission.tenantCardSubmissionId.isEmpty()) {
            homeScreen.postNewTenantCardSubmissionForInvitationAndNavigate(invitationPayload, normalizedSubmissionType);
        } else {
            HomeScreen homeScreen2 = homeScreen;
            homeScreen2.navigateToSubmissionFlow(normalizedSubmissionType, homeScreen2.tenantCardSubmission);
        }
    }
}
