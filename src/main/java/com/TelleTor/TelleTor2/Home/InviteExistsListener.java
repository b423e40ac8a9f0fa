/*
 * Checks a Firebase snapshot of submissions for an invite entry that matches an invitation, and
 * writes one if none is found. onDataChange walks each child and keeps only map-valued entries
 * whose status is "invite" and whose type equals the normalized type. It then compares the four
 * IDs with the payload through HomeScreen.safeEquals. A match ends the method with nothing
 * written; otherwise a new TenantCardSubmission is built from the payload and handed to the
 * screen's database service, which is read at callback time.
 */
package com.TelleTor.TelleTor2.Home;

import app.listeners.AppLogger;
import java.util.Calendar;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;

import invitation.InvitationPayload;
import app.submissions.TenantCardSubmission;
import com.google.firebase.database.ValueEventListener;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.DatabaseError;
import com.google.firebase.database.DataSnapshot;
import com.google.firebase.auth.FirebaseUser;

public final class InviteExistsListener implements ValueEventListener {

    final HomeScreen homeScreen;
    /**
     * Compared directly against the trimmed, lower-cased entry type, so it must already be lower
     * case to ever match.
     */
    final String normalizedType;
    final InvitationPayload invitationPayload;

    public InviteExistsListener(HomeScreen homeScreen, String normalizedType, InvitationPayload payload) {
        this.homeScreen = homeScreen;
        this.normalizedType = normalizedType;
        this.invitationPayload = payload;
    }

    @Override
    public void onCancelled(DatabaseError error) {
        // A failed read only logs a warning; no submission is written, so the invite entry can
        // stay missing.
        io.sentry.android.core.SentryLogcatAdapter.w("TenantInvite", "ensureInviteSubmissionExistsForSubmissionList cancelled: " + error.getMessage());
    }

    @Override
    public void onDataChange(DataSnapshot snapshot) {
        for (DataSnapshot next : snapshot.getChildren()) {
            DatabaseReference firebaseReference = next.getRef();
            Object value = next.getValue();
            // Children whose value is not a map, such as a bare string, carry no fields to compare
            // and are skipped.
            if (!(value instanceof Map)) {
                continue;
            }
            Map entry = (Map) value;
            String status = AppLogger.getValueWithKey("status", entry);
            String entryType = AppLogger.getValueWithKey("submissionType", entry);
            // Status and type are trimmed and lower-cased with Locale.US before comparing, so a
            // stored status of " Invite " still counts as "invite".
            if (!"invite".equals(status.trim().toLowerCase(Locale.US))
                    || !normalizedType.equals(entryType.trim().toLowerCase(Locale.US))) {
                continue;
            }
            String ownerID = AppLogger.getValueWithKey("ownerID", entry);
            String propertyID = AppLogger.getValueWithKey("propertyID", entry);
            String unitID = AppLogger.getValueWithKey("unitID", entry);
            String renterID = AppLogger.getValueWithKey("renterID", entry);
            // All four IDs must match. The first full match stops the scan, and a single
            // difference moves on to the next child.
            if (homeScreen.safeEquals(ownerID, invitationPayload.getOwnerID())
                    && homeScreen.safeEquals(propertyID, invitationPayload.getPropertyID())
                    && homeScreen.safeEquals(unitID, invitationPayload.getUnitID())
                    && homeScreen.safeEquals(renterID, invitationPayload.getRenterID())) {
                io.sentry.android.core.SentryLogcatAdapter.d("TenantInvite", "Invite submission already exists for SubmissionList. key=" + firebaseReference.D() + ", type=" + normalizedType);
                return;
            }
        }

        long actionTimestamp = Calendar.getInstance().getTimeInMillis();
        FirebaseUser firebaseUser = homeScreen.user;
        // The signed-in user's email is preferred; the payload's renter email is used only when
        // there is no user or the user has no email.
        String renterEmail = firebaseUser != null && firebaseUser.getEmail() != null
                ? firebaseUser.getEmail()
                : invitationPayload.getRenterEmail();
        TenantCardSubmission inviteSubmission = new TenantCardSubmission(
                null,
                invitationPayload.getUnitCode(),
                invitationPayload.getOwnerID(),
                invitationPayload.getPropertyID(),
                Long.MAX_VALUE,
                Long.MAX_VALUE,
                "",
                invitationPayload.getAddress(),
                invitationPayload.getUnitID(),
                invitationPayload.getCity(),
                invitationPayload.getState(),
                invitationPayload.getZipCode(),
                "",
                "",
                actionTimestamp,
                "invite",
                normalizedType,
                invitationPayload.getRenterID(),
                null,
                false,
                null,
                null,
                null,
                renterEmail,
                null,
                null,
                false,
                false
        );
        io.sentry.android.core.SentryLogcatAdapter.d("TenantInvite", "Persisting invite submission for SubmissionList. type=" + normalizedType + ", inviteKey=" + invitationPayload.getInviteTenantKey());
        // Here the second argument is null, whereas the flag-off application path in
        // TenantInviteCallback passes the HomeScreen itself.
        homeScreen.databaseService.postNewTenantCardSubmission(inviteSubmission, null);
    }
}
