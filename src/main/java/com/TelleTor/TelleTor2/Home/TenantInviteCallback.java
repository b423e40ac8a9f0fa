/*
 * Handles the HTTP response that lists a tenant's invites and turns one invite into UI and
 * database actions. onResponse runs on OkHttp's callback thread, so every dialog, toast and popup
 * is posted to the HomeScreen with runOnUiThread. Unit invites take one branch and application or
 * prequalification invites another. In each, FeatureFlags.isEnabled(11) chooses between opening
 * the invitation screen through an InvitationPayload and showing a dialog or popup. An empty
 * invite object makes the screen fetch invite applications instead, and parsing failures are
 * logged and reported with the raw body, the endpoint and the calling method.
 */
package com.TelleTor.TelleTor2.Home;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.view.View;
import android.widget.Toast;

import java.io.IOException;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;

import org.json.JSONException;
import org.json.JSONObject;

import com.TelleTor.TelleTor2.R;

import app.flags.FeatureFlags;
import app.listeners.AppLogger;
import util.ActivityUtils;
import invitation.InvitationPayload;
import app.invite.InviteViewModel;
import app.submissions.TenantCardSubmission;
import views.ViewUtils;
import com.google.firebase.database.DatabaseReference;

// Callback for fetching when tenant is invited by landlord.
public final class TenantInviteCallback implements Callback {

    /**
     * The screen supplies the database references, services, views and helper methods the callback
     * works through; the callback keeps no state of its own.
     */
    final HomeScreen homeScreen;

    public TenantInviteCallback(HomeScreen homeScreen) {
        this.homeScreen = homeScreen;
    }

    @Override
    public void onFailure(Call call, IOException e) {
        io.sentry.android.core.SentryLogcatAdapter.e("TenantInvite","Network request failed: " + e.getMessage());
        // OkHttp calls onFailure off the main thread, so the toast is posted to the UI thread.
        homeScreen.runOnUiThread(this::showNetworkError);
    }

    @Override
    public void onResponse(Call call, final Response response) {
        io.sentry.android.core.SentryLogcatAdapter.d("TenantInvite", "Protocol: " + response.protocol().name());
        io.sentry.android.core.SentryLogcatAdapter.d("TenantInvite", "Received response from server.");
        if (!response.isSuccessful()) {
            io.sentry.android.core.SentryLogcatAdapter.e("TenantInvite","Response not successful. Code: " + response.code());
            // Responses outside the successful range go to the screen's database functions, and
            // their body is never read.
            homeScreen.databaseFunctions.handleFailedResponse(homeScreen, response);
            return;
        }
        // Set before the try so the catch block can report whatever body was read, or an empty
        // string if reading failed.
        String responseData = "";
        try {
            responseData = response.body().string();
            io.sentry.android.core.SentryLogcatAdapter.d("TenantInvite","Response body length: " + responseData.length());
            // When this check on the body fails, the method only logs and returns, with no
            // fallback fetch and no error report.
            boolean validResponse = Eh.b_2.A(responseData, "fetchTenantInvite");
            if (!validResponse) {
                io.sentry.android.core.SentryLogcatAdapter.e("TenantInvite","Invalid JSON response.");
                return;
            }
            JSONObject inviteTenants = new JSONObject(responseData);
            Iterator<String> keys = inviteTenants.keys();
            // Only a completely empty object triggers the fallback fetch. An object whose invites
            // all fail the checks below ends the loop with nothing done.
            if (!keys.hasNext()) {
                io.sentry.android.core.SentryLogcatAdapter.d("TenantInvite","No invites found, fetching fallback invite applications.");
                homeScreen.fetchInviteApplications();
                return;
            }
            // Invites are handled in the iteration order of the JSONObject keys. The first invite
            // that opens a screen, dialog or popup returns, so at most one is shown per response.
            while (keys.hasNext()) {
                String key = keys.next();
                // A value that is not a JSON object throws JSONException here, which ends
                // processing of all remaining invites through the catch block.
                JSONObject details = inviteTenants.getJSONObject(key);
                io.sentry.android.core.SentryLogcatAdapter.d("TenantInvite","Processing invite: " + key);
                // Missing fields default to empty strings, so the equals checks below are never
                // called on null from a missing key.
                String ownerID = details.has("ownerID") ? details.getString("ownerID") : "";
                String propertyID = details.has("propertyID") ? details.getString("propertyID") : "";
                String unitID = details.has("unitID") ? details.getString("unitID") : "";
                String renterID = details.has("renterID") ? details.getString("renterID") : "";
                String ownerEmail = details.has("ownerEmail") ? details.getString("ownerEmail") : "";
                String inviterName = details.has("inviterName") ? details.getString("inviterName") : "";
                String renterEmail = details.has("renterEmail") ? details.getString("renterEmail") : "";
                String inviteStatus = details.has("inviteStatus") ? details.getString("inviteStatus") : "";
                String submissionType = details.has("submissionType") ? details.getString("submissionType") : "";
                String unitCode = details.has("unitCode") ? details.getString("unitCode") : "";
                String unitName = details.has("unitName") ? details.getString("unitName") : "";
                String inviteAddress = details.has("address") ? details.getString("address") : "";
                String inviteCity = details.has("city") ? details.getString("city") : "";
                String inviteState = details.has("state") ? details.getString("state") : "";
                String inviteZip = details.has("zipCode") ? details.getString("zipCode") : "";
                // Read once per invite. When enabled, invites open through an InvitationPayload;
                // otherwise they open through the dialog or the application popup.
                boolean inviteCardEnabled = FeatureFlags.isEnabled(11);
                String inviteFullAddress;
                // Example: status "sent" with a redemption token and type "lease" takes this
                // branch; the same status with type "application" goes to the next branch even if
                // a token is present.
                if (inviteStatus.equals("sent")
                        && details.has("firebaseIDRedemptionToken")
                        && !submissionType.equals("application")
                        && !submissionType.equals("prequalification")) {
                    io.sentry.android.core.SentryLogcatAdapter.d("TenantInvite","Found unit invite (non-application).");
                    final String redemptionToken = details.getString("firebaseIDRedemptionToken");
                    if (inviteCardEnabled) {
                        io.sentry.android.core.SentryLogcatAdapter.d("TenantInvite","Opening InvitationActivity from fetchTenantInvite for unit invite. submissionType="
                                + submissionType + ", status=" + inviteStatus + ", inviteKey=" + key);
                        // Invitations dismissed earlier in this login session are skipped.
                        if (key != null && !kotlin.text.StringsKt.isBlank(key) && InviteViewModel.submittedTypes.contains(key)) {
                            io.sentry.android.core.SentryLogcatAdapter.d("TenantInvite","Invitation suppressed for this login session.");
                        } else {
                            // For unit invites the redemption token travels in the payload; the
                            // application branch below passes an empty string in its place.
                            final InvitationPayload invitationPayload = homeScreen.buildInvitationPayload(key, ownerID, propertyID, unitID, renterID, ownerEmail, inviterName, renterEmail, inviteStatus, submissionType, unitCode, unitName, inviteAddress, inviteCity, inviteState, inviteZip, redemptionToken);
                            homeScreen.ensureInviteSubmissionExistsForSubmissionList(invitationPayload);
                            homeScreen.openNewTenantOnboardingInvitation(invitationPayload);
                            return;
                        }
                    } else {
                        // With the flag off, a unit invite shows the accept dialog on the UI
                        // thread and returns without building a payload or a submission-list
                        // entry.
                        homeScreen.runOnUiThread(() -> showAcceptInviteDialog(ownerEmail, key, ownerID, redemptionToken, renterID));
                        return;
                    }
                } else if ((submissionType.equals("application") || submissionType.equals("prequalification"))
                        && inviteStatus.equals("sent")) {
                    io.sentry.android.core.SentryLogcatAdapter.d("TenantInvite","Found application/prequalification invite.");
                    // The full address is built before the flag check because the flag-off path
                    // also passes it to the invite indicators.
                    inviteFullAddress = homeScreen.buildInviteFullAddress(inviteAddress, inviteCity, inviteState, inviteZip);
                    if (inviteCardEnabled) {
                        if (key != null && !kotlin.text.StringsKt.isBlank(key) && InviteViewModel.submittedTypes.contains(key)) {
                            io.sentry.android.core.SentryLogcatAdapter.d("TenantInvite","Invitation suppressed for this login session.");
                        } else {
                            // Unlike the unit branch, this path applies "viewed" to this invite's
                            // inviteStatus entry under "inviteTenant", addressed by the JSON key,
                            // before the invitation opens.
                            homeScreen.myRef.C("inviteTenant").C(key).C("inviteStatus").F("viewed");
                            homeScreen.setIconsFor(submissionType);
                            io.sentry.android.core.SentryLogcatAdapter.d("TenantInvite","Opening InvitationActivity from fetchTenantInvite for application/prequalification invite. submissionType="
                                    + submissionType + ", status=" + inviteStatus + ", inviteFullAddress=" + inviteFullAddress);
                            final InvitationPayload invitationPayload = homeScreen.buildInvitationPayload(
                                    key,
                                    ownerID,
                                    propertyID,
                                    unitID,
                                    renterID,
                                    ownerEmail,
                                    inviterName,
                                    renterEmail,
                                    inviteStatus,
                                    submissionType,
                                    unitCode,
                                    unitName,
                                    inviteAddress,
                                    inviteCity,
                                    inviteState,
                                    inviteZip,
                                    ""
                            );
                            homeScreen.ensureInviteSubmissionExistsForSubmissionList(invitationPayload);
                            homeScreen.openNewTenantOnboardingInvitation(invitationPayload);
                            return;
                        }
                    } else {
                        // With the flag off, a new invite submission is built from the raw fields,
                        // stored on the screen and posted with the screen passed along.
                        long actionTimestamp = Calendar.getInstance().getTimeInMillis();
                        homeScreen.tenantCardSubmission = new TenantCardSubmission(
                                null,
                                unitCode,
                                ownerID,
                                propertyID,
                                Long.MAX_VALUE,
                                Long.MAX_VALUE,
                                "",
                                inviteAddress,
                                unitID,
                                inviteCity,
                                inviteState,
                                inviteZip,
                                "",
                                "",
                                actionTimestamp,
                                "invite",
                                submissionType,
                                renterID,
                                null,
                                false,
                                null,
                                null,
                                null,
                                homeScreen.user.getEmail(),
                                null,
                                null,
                                false,
                                false
                        );
                        homeScreen.databaseService.postNewTenantCardSubmission(homeScreen.tenantCardSubmission, homeScreen);
                        DatabaseReference node = homeScreen.myRef.C("inviteTenant");
                        // Here the status entry is addressed by a key built from the IDs and the
                        // type, not by the JSON key. For example, owner o1, property p2, unit u3,
                        // renter r4 and type "application" give "o1p2u3r4_application".
                        String inviteNodeKey = ownerID + propertyID + unitID + renterID + "_" + submissionType;
                        node.C(inviteNodeKey).C("inviteStatus").F("viewed");
                        // The popup is posted after the submission was assigned above, so it reads
                        // the new submission's address and city line.
                        homeScreen.runOnUiThread(() -> showApplicationPopup(ownerID, propertyID, unitID, submissionType));
                        if (!inviteCardEnabled) {
                            homeScreen.updateApplicationInviteIndicators(submissionType, inviteFullAddress);
                        }
                        // Icons are set for the submission type on both the flag-on and the
                        // flag-off application paths.
                        homeScreen.setIconsFor(submissionType);
                        return;
                    }
                }
            }
        } catch (IOException | JSONException e) {
            // Both a failed body read and malformed JSON land here. The report carries the body
            // read so far, which is empty if the read itself failed.
            io.sentry.android.core.SentryLogcatAdapter.e("TenantInvite","Exception parsing response: " + e.getMessage());
            Map<String, String> extras = new HashMap<>();
            extras.put("methodClass", "HomeScreen.fetchTenantInvite");
            extras.put("exception", e.toString());
            extras.put("response", responseData);
            extras.put("endpoint", "/fetchTenantInvite");
            new AppLogger().reportError("TenantInvite: Exception parsing response: " + e.getMessage(), extras);
        }
    }

    // ── Helper methods ──

    private void ignoreInviteClick(String inviteNodeKey, DialogInterface dialogInterface, int i) {
        // Ignoring closes the dialog through the shared click helper, then applies "ignored" to
        // the inviteStatus entry under the given key.
        ViewUtils.onDialogClick(dialogInterface, i);
        homeScreen.myRef.C("inviteTenant").C(inviteNodeKey).C("inviteStatus").F("ignored");
    }

    private void showAcceptInviteDialog(String inviterName, String inviteNodeKey, String ownerID, String propertyID, String unitID) {
        io.sentry.android.core.SentryLogcatAdapter.d("TenantInvite","Showing alert dialog to accept invite.");
        AlertDialog inviteAlert = new AlertDialog.Builder(homeScreen)
                .setTitle(homeScreen.getString(R.string.invite_alert_title, inviterName))
                .setMessage(homeScreen.getString(R.string.invite_alert_message))
                .setNegativeButton(homeScreen.getString(R.string.ignore), (dialogInterface, i) -> ignoreInviteClick(inviteNodeKey, dialogInterface, i))
                .setPositiveButton(homeScreen.getString(R.string.accept_this), (dialogInterface, i) -> {
                    // Accepting closes the dialog the same way as ignoring before the owner link
                    // request starts.
                    ViewUtils.onDialogClick(dialogInterface, i);
                    homeScreen.fetchFirebaseIDAndLinkToOwner(ownerID, propertyID, unitID);
                })
                .create();
        // The dialog is always built, but it is shown only when ActivityUtils.isActivityGone
        // reports false for the screen; otherwise it is dropped.
        if (ActivityUtils.isActivityGone(homeScreen)) return;
        inviteAlert.show();
    }

    private void showNetworkError() {
        // Reached only from onFailure, already on the UI thread, and shown as a long toast.
        Toast.makeText(homeScreen, homeScreen.getString(R.string.network_temporarily_unavailable), Toast.LENGTH_LONG).show();
    }

    private void showApplicationPopup(String ownerID, String propertyID, String unitID, String submissionType) {
        io.sentry.android.core.SentryLogcatAdapter.d("TenantInvite","Displaying application popup UI.");
        // The popup opens only while the lease popup is INVISIBLE. When that popup is VISIBLE
        // or GONE, the method returns here.
        if (homeScreen.leasePopup.getVisibility() != 4) return;
        // Listing details are requested before the popup texts are filled in. The texts themselves
        // come from the screen's current tenantCardSubmission, not from the fetched listing.
        homeScreen.fetchListingDetails(ownerID, propertyID, unitID);
        // The title and the start button both use the verb derived from the submission type,
        // formatted by AppLogger.formatVerb.
        ViewUtils.setText(homeScreen.applicationPopupTitle, homeScreen.getString(R.string.auto_invite_popup_title,
                AppLogger.formatVerb(homeScreen.applyMirerioVerb(submissionType))));
        ViewUtils.setText(homeScreen.applicationPopupStreetAddress, homeScreen.tenantCardSubmission.getFullAddress());
        ViewUtils.setText(homeScreen.applicationPopupRegion, homeScreen.tenantCardSubmission.getCityStateZip());
        ViewUtils.setText(homeScreen.startApplicationButton, AppLogger.formatVerb(homeScreen.applyMirerioVerb(submissionType)));
        // The popup and the lease background are made visible together; the early return above
        // leaves both untouched.
        homeScreen.applicationPopup.setVisibility(View.VISIBLE);
        homeScreen.leaseBackground.setVisibility(View.VISIBLE);
    }


}
