/*
 * Reacts to a Firebase Realtime Database read about pending tenant screenings by updating the
 * HomeScreen's grid of items. On each data change, one feature flag value picks between two paths.
 * The newer path removes the "Screen" tile and builds an invitation from the first map-valued
 * child, using two single-value reads for owner and property data. The legacy path adds the
 * "Screen" tile at the front if it is absent. deliverPayload forwards a finished payload to a
 * private handler, which opens onboarding for a non-null payload and logs a warning otherwise.
 */
package com.TelleTor.TelleTor2.Home

import callbacks.ReplayListener
import app.flags.FeatureFlags
import app.listeners.AppLogger
import invitation.InvitationPayload
import invite.InvitationCallback
import app.invite.InviteViewModel
import io.sentry.android.core.SentryLogcatAdapter
import tenant.invite.InvitationDataListener
import firebase.database.FirebaseDatabaseUtils
import app.util3.HexUtil

import com.google.firebase.database.ValueEventListener
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.DataSnapshot
/**
 * Keeps the HomeScreen it changes; every grid update goes through that screen's homeScreenItems,
 * adapter and grid fields.
 */
class CaptureSession(
    private val screen: HomeScreen,
) : ValueEventListener {

    /**
     * With data present, the flag picks the path. With no data, only the legacy path acts, by
     * removing an existing tile.
     */
    override fun onDataChange(dataSnapshot: DataSnapshot) {
        // Read once per callback, so the data branch and the empty-snapshot branch agree on which
        // flow is active.
        val newFlow = FeatureFlags.isEnabled(11)
        SentryLogcatAdapter.d("TenantInvite", "[tenantScreeningListener] FF NEW_TENANT_ONBOARDING_FLOW=$newFlow")

        AppLogger()
        AppLogger.log(
            "onDataChange: dataSnapshot.getValue() = ${dataSnapshot.value}"
        )

        if (dataSnapshot.value != null) {
            SentryLogcatAdapter.i(HomeScreen.TAG, "getting screening data")
            if (newFlow) {
                SentryLogcatAdapter.d("TenantInvite", "[tenantScreeningListener] 🟢 New tenant onboarding flow for pending tenant screening.")
                if (screen.homeScreenItems.containsItem("Screen")) {
                    screen.homeScreenItems.removeItemByID("Screen")
                    // The grid is pointed at the updated list by building a new OptionAdapter from
                    // getItems(). invalidateViews then redraws the grid.
                    screen.adapter = OptionAdapter(screen, screen.homeScreenItems.getItems())
                    screen.grid.setAdapter(screen.adapter)
                    screen.grid.invalidateViews()
                }
                val db = FirebaseDatabase.getInstance()
                // Built with this session. Its onPayloadReady(null) is the result whenever no
                // child yields a payload.
                val onPayloadReady = ReplayListener(this, 27)
                val isCleanup = InviteViewModel.submittedTypes
                if (dataSnapshot.hasChildren()) {
                    AppLogger()
                    // Only the first child that holds a map is turned into an invitation payload.
                    for (child in dataSnapshot.getChildren()) {
                        val reference = child.getRef()
                        val value = child.getValue()
                        if (value !is MutableMap<*, *>) {
                            continue
                        }
                        val inviteSnapshot = value as MutableMap<*, *>
                        val screenId = inviteSnapshot
                        SentryLogcatAdapter.d("TenantInvite", "[buildTenantScreeningInvitationPayload] screening = $screenId")
                        var apartmentCode = reference.D()
                        // A null key becomes an empty string, so InvitationCallback always
                        // receives a non-null apartmentCode.
                        if (apartmentCode == null) {
                            apartmentCode = ""
                        }
                        // Each value is read from the child's map by the key given, not by the
                        // local name. For example, unitId holds the "ownerID" entry and propertyId
                        // holds the "propertyID" entry.
                        val unitId = AppLogger.getString("ownerID", inviteSnapshot)
                        val propertyId = AppLogger.getString("propertyID", inviteSnapshot)
                        val tenantOnboardingScreenViewModel = AppLogger.getString("unitID", inviteSnapshot)
                        val rentRequestDate = AppLogger.getString("renterID", inviteSnapshot)
                        val renterEmail = AppLogger.getString("ownerEmail", inviteSnapshot)
                        val fileUrl = AppLogger.getString("inviterName", inviteSnapshot)
                        val phone = AppLogger.getString("renterEmail", inviteSnapshot)
                        val listener = AppLogger.getString("unitCode", inviteSnapshot)
                        val tenantID = AppLogger.getString("unitName", inviteSnapshot)
                        val propertyDetails = AppLogger.getString("address", inviteSnapshot)
                        val profileImageUri = AppLogger.getString("city", inviteSnapshot)
                        val taxYear = AppLogger.getString("state", inviteSnapshot)
                        val imageId = AppLogger.getString("zipCode", inviteSnapshot)
                        val firebaseUID = AppLogger.getString("firebaseIDRedemptionToken", inviteSnapshot)
                        // Collects every field plus onPayloadReady. It is invoked with null when
                        // ids are missing; otherwise it is handed to both listeners.
                        val ownerEmail = InvitationCallback(
                            renterEmail, fileUrl, propertyDetails, profileImageUri, taxYear, imageId,
                            apartmentCode, unitId, propertyId, tenantOnboardingScreenViewModel, rentRequestDate,
                            phone, listener, tenantID, firebaseUID, onPayloadReady
                        )
                        // Both the "ownerID" and "propertyID" values are path segments below. If
                        // either is blank, no read is made and the callback gets null.
                        if (HexUtil.isBlank(unitId) || HexUtil.isBlank(propertyId)) {
                            SentryLogcatAdapter.w("TenantInvite", "[InvitationDataSource] Missing ownerId or propertyId. ownerId=$unitId, propertyId=$propertyId, unitId=$tenantOnboardingScreenViewModel")
                            ownerEmail.invoke(null)
                        } else {
                            // Owner profile root: allUsers, then ownerProfiles, then the "ownerID"
                            // value.
                            val reference2 = db.getReference().C("allUsers").C("ownerProfiles").C(unitId)
                            // Ref holders let the two listeners share mutable results. Both get
                            // the same six string refs and four boolean refs, but in different
                            // argument positions.
                            val companyNameRef = kotlin.jvm.internal.Ref.ObjectRef<String>()
                            val propertyDetailRef1 = kotlin.jvm.internal.Ref.ObjectRef<String>()
                            val propertyDetailRef2 = kotlin.jvm.internal.Ref.ObjectRef<String>()
                            val propertyDetailRef3 = kotlin.jvm.internal.Ref.ObjectRef<String>()
                            val propertyDetailRef4 = kotlin.jvm.internal.Ref.ObjectRef<String>()
                            val propertyDetailRef5 = kotlin.jvm.internal.Ref.ObjectRef<String>()
                            val companyNameState = kotlin.jvm.internal.Ref.BooleanRef()
                            val secondSharedState = kotlin.jvm.internal.Ref.BooleanRef()
                            val propertyDetailsState = kotlin.jvm.internal.Ref.BooleanRef()
                            val firstSharedState = kotlin.jvm.internal.Ref.BooleanRef()
                            val listener2 = InvitationDataListener(
                                companyNameRef, companyNameState, firstSharedState, secondSharedState, propertyDetailsState,
                                propertyDetailRef1, propertyDetailRef2, propertyDetailRef3, propertyDetailRef4, propertyDetailRef5,
                                ownerEmail
                            )
                            // Fetches the owner's company name. This read and the one below can
                            // finish in either order.
                            reference2.C("personalDetails/companyName").addListenerForSingleValueEvent(listener2)
                            val listener3 = InvitationDataListener(
                                propertyDetailRef1, propertyDetailRef2, propertyDetailRef3, propertyDetailRef4, propertyDetailRef5,
                                propertyDetailsState, firstSharedState, companyNameState, secondSharedState, companyNameRef,
                                ownerEmail
                            )
                            // Fetches propertyDetails for the given property under the same owner
                            // profile.
                            reference2.C("profile/properties").C(propertyId).C("propertyDetails").addListenerForSingleValueEvent(listener3)
                        }
                        // Ends the callback after the first map-valued child. The null report
                        // below is reached only when no child holds a map.
                        return
                    }
                    // Children exist but none is a map, so no payload can be built.
                    onPayloadReady.onPayloadReady(null)
                } else {
                    onPayloadReady.onPayloadReady(null)
                }
            } else {
                SentryLogcatAdapter.d("TenantInvite", "[tenantScreeningListener] 🟡 Legacy flow: show Screen tile on home grid.")
                AppLogger()
                AppLogger.log(
                    "checkForPendingTenantScreenings: homeScreenItems.containsItem(\"Screen\") = " +
                            screen.homeScreenItems.containsItem("Screen") + " in " + CaptureSession::class.java.simpleName
                )
                // This check together with addItemIfNotPresent keeps a second "Screen" tile from
                // being inserted.
                if (! screen.homeScreenItems.containsItem("Screen")) {
                    AppLogger()
                    AppLogger.log(
                        "checkForPendingTenantScreenings: show the tenant screening module in " + CaptureSession::class.java.simpleName
                    )
                    val obj3 = HomeScreenItem("Screen", 2131888370, 2131231640, screen)
                    // Index 0 puts the screening tile first in the grid.
                    screen.homeScreenItems.addItemIfNotPresent(obj3, 0)
                    screen.adapter = OptionAdapter(screen, screen.homeScreenItems.getItems())
                    screen.grid.setAdapter(screen.adapter)
                    // Notifies the new adapter and invalidates the grid, so the added tile appears
                    // straight away.
                    screen.adapter.notifyDataSetChanged()
                    screen.grid.invalidateViews()
                } else {
                    AppLogger()
                    AppLogger.log(
                        "checkForPendingTenantScreenings: preventing duplicate addition of tenant screening module in " + CaptureSession::class.java.simpleName
                    )
                }
            }
        } else if (!newFlow && screen.homeScreenItems.containsItem("Screen")) {
            // Reached only with an empty snapshot under the legacy flow. In that case the tile is
            // removed and the adapter rebuilt as in the new-flow branch.
            screen.homeScreenItems.removeItemByID("Screen")
            screen.adapter = OptionAdapter(screen, screen.homeScreenItems.getItems())
            screen.grid.setAdapter(screen.adapter)
            screen.grid.invalidateViews()
        }
    }

    /**
     * A failed or cancelled read is logged, passed to reportDatabaseError with context, and its
     * error code is printed. The grid is left unchanged.
     */
    override fun onCancelled(error: DatabaseError) {
        SentryLogcatAdapter.e(
            HomeScreen.TAG,
            "Check for pending tenant screening"
        )
        // Declared as a read-only Map but created as a HashMap, so the casts below can fill in the
        // operation name and the current user's ID.
        val params: Map<String, String> = HashMap()
        (params as MutableMap<String, String?>)["operation"] = "Check for pending tenant screening"
        (params as MutableMap<String, String?>)["userID"] = screen.userID
        FirebaseDatabaseUtils.reportDatabaseError(error, params)

        println("The read failed: " + error.code)
    }

    /**
     * A null payload only produces a warning; the onboarding screen opens only for a non-null
     * payload.
     */
    private fun handleInvitationPayload(payload: InvitationPayload?) {
        if (payload != null) {
            screen.openNewTenantOnboardingInvitation(payload)
        } else {
            SentryLogcatAdapter.w(
                "TenantInvite",
                "[tenantScreeningListener] Unable to build invitation payload from pending tenant screening."
            )
        }
    }

    companion object {
        @JvmStatic
        fun deliverPayload(session: CaptureSession, payload: InvitationPayload?) {
            session.handleInvitationPayload(payload)
        }
    }
}
