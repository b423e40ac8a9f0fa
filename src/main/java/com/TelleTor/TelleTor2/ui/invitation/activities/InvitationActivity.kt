/*
 * Shows the invitation flow for the single invitation passed in the launch intent. onCreate reads
 * the serialized InvitationPayload, hands it to the InviteViewModel, and finishes at once when it
 * is missing. It then counts invitations per normalized submission type in the process-wide
 * InviteViewModel.typeCache. From that count and the payload it builds the InvitationUiState that
 * the Compose screen renders, so a repeat of a type blanks the address fields and picks the
 * "multiple" toolbar title. onResume hides the Intercom launcher each time the activity comes back
 * to the front.
 */
package com.TelleTor.TelleTor2.ui.invitation.activities

import analytics.IntercomService

import android.os.Build
import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels

import com.TelleTor.TelleTor2.R

import invitation.InvitationPayload
import invitation.InvitationUiState

import app.invite.InviteViewModel
import app.invite.SubmitRequest
import app.invitation.screen.InvitationScreen

import io.sentry.android.core.SentryLogcatAdapter

import java.util.Locale

import kotlinx.coroutines.flow.update

import com.TelleTor.TelleTor2.Home.ApartmentInfo

import intents.PendingIntentFactory

import app.ui.BaseActivity

class InvitationActivity : BaseActivity() {

    /**
     * Scoped to this activity, so it survives configuration changes, and onCreate replaces its
     * uiState again on each recreation.
     */
    val viewModel: InviteViewModel by viewModels()

    var invitation: InvitationPayload? = null

    companion object {
        const val DEFAULT_VALUE = 0

    }

    override fun onCreate(savedInstanceState: Bundle?) {


        // Runs before super.onCreate, so the factory is initialised with this activity before
        // BaseActivity's onCreate runs.
        PendingIntentFactory.init(this)
        super.onCreate(savedInstanceState)
        // retrieve the invitation payload from the intent
        invitation = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("extra_invitation_payload", InvitationPayload::class.java)
        } else {
            intent.getSerializableExtra("extra_invitation_payload") as? InvitationPayload
        }
        val apartment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("extra_invitation_apartment", ApartmentInfo::class.java)
        } else {
            intent.getSerializableExtra("extra_invitation_apartment") as? ApartmentInfo
        }
        // if the invitation is null, close the activity because we can't go on without it
        viewModel.submission = invitation
        if(invitation == null){
            finish()
            return
        }

        val handledInvites = InviteViewModel.submittedTypes
        var skipOverview = false
        // grab the submission type key
        val key = invitation!!.submissionType?.trim()?.lowercase(Locale.ROOT).orEmpty().ifEmpty { "unknown" }
        // if the type here has already been submitted, skip the overview
        val submittedTypes = InviteViewModel.typeCache
        // The count lives in a process-wide map and rises on every fresh onCreate (not on
        // recreation) that reaches this point. The first invite of a type gives 1, and the
        // second gives 2, which turns skipOverview on.
        if (savedInstanceState == null) {
            // The key is the trimmed, lowercased submission type, so " Application " and
            // "application" share one count, and a null or blank type counts under "unknown".
            submittedTypes[key] = ((submittedTypes[key] as Int?) ?: DEFAULT_VALUE) + 1
        }
        // On recreation the count is read without being raised, so it holds whatever the map has
        // at that moment.
        skipOverview = (submittedTypes[key] as Int?)?.let { it > 1 } ?: false


        // This reads the same map entry as skipOverview, and the UI state shows 0 when the entry
        // is absent.
        val inviteCount = InviteViewModel.typeCache[key] as Int?
        SentryLogcatAdapter.d("TenantInvite", "InvitationActivity: key=${invitation!!.inviteTenantKey}, submissionType=${invitation!!.submissionType}, isMultiple=$skipOverview, inviteCount=$inviteCount")

        // set initial state based on the invitation payload
        val renterEmail = invitation!!.renterEmail?.trim().orEmpty()
        // Example: "abc@xyz" gives "abc". A string starting with "@" (index 0) or with no "@"
        // (index -1) fails the > 0 test, so the whole string is kept.
        val renterName = if (renterEmail.isNotEmpty()) {
            val atIndex = renterEmail.indexOf("@")
            if (atIndex > DEFAULT_VALUE) renterEmail.substring(DEFAULT_VALUE, atIndex) else renterEmail
        } else {
            ""
        }
        val initialState = InvitationUiState(
            recipientName = renterName,
            companyName = invitation!!.inviterName.orEmpty(),
            companyEmail = invitation!!.ownerEmail.orEmpty(),
            addressStreet = if (skipOverview) "" else invitation!!.address.orEmpty(),
            addressUnit = if (skipOverview) "" else {
                // A non-blank unit name wins, then a non-blank unit code, else the field is empty.
                invitation!!.unitName?.trim()?.takeIf { it.isNotEmpty() }
                    ?: invitation!!.unitCode?.trim()?.takeIf { it.isNotEmpty() }
                    .orEmpty()
            },
            addressZip = if (skipOverview) "" else invitation!!.zipCode.orEmpty(),
            addressCityState = if (skipOverview) "" else {
                // City and state are each trimmed and blanks are dropped, so "Austin" and "TX"
                // give "Austin, TX", and a blank state leaves "Austin" with no comma.
                listOf(
                    invitation!!.city.orEmpty().trim(),
                    invitation!!.state.orEmpty().trim()
                ).filter { part -> part.isNotEmpty() }
                    .joinToString(", ")
            },
            submissionType = invitation!!.submissionType.orEmpty(),
            isApplicationOrPrequalificationInvite = invitation!!.submissionType
                .orEmpty()
                .trim()
                .lowercase(Locale.ROOT)
                .let { it == "application" || it == "prequalification" },
            isBackgroundCheckInvite = invitation!!.submissionType.orEmpty().trim().lowercase(Locale.ROOT) == "background_check",
            toolbarTitle = when {
                // Branches are tried in order, so a repeated type always gets the "multiple"
                // title. Types are compared after trim and lowercase, and anything unmatched gets
                // the generic title.
                skipOverview -> getString(R.string.invitation_flow_toolbar_title_multiple)
                invitation!!.submissionType
                    .orEmpty()
                    .trim()
                    .lowercase(Locale.ROOT) == "background_check" -> {
                    getString(R.string.invitation_flow_toolbar_title_background)
                }
                invitation!!.submissionType
                    .orEmpty()
                    .trim()
                    .lowercase(Locale.ROOT) == "application" -> {
                    getString(R.string.invitation_flow_toolbar_title_rental)
                }
                invitation!!.submissionType
                    .orEmpty()
                    .trim()
                    .lowercase(Locale.ROOT) == "prequalification" -> {
                    getString(R.string.invitation_flow_toolbar_title_prequalification)
                }
                else -> getString(R.string.invitation_flow_toolbar_title_generic)
            },
            inviterDisplayText = invitation!!.inviterName?.trim().orEmpty().let { name ->
                val email = invitation!!.ownerEmail?.trim().orEmpty()
                // Example: name "Owner" and email "a@b" give "Owner (a@b)". With no name the email
                // is shown alone, and that is empty when both are blank.
                when {
                    name.isNotEmpty() && email.isNotEmpty() -> "$name ($email)"
                    name.isNotEmpty() -> name
                    else -> email
                }
            },
            isMultipleInvitesOfSameType = skipOverview,
            inviteCount = inviteCount ?: 0
        )
        // update swaps out whatever state the view model held for the new one, with isLoading
        // forced to false.
        viewModel.uiState.update { initialState.copy(isLoading = false) }


        // Content is set last, after uiState already holds the initial state, so the first
        // composition reads it.
        setContent(content = app.profile2.ViewParams.invitationScreen(this))
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, so the launcher is hidden again each time this activity returns to
        // the front.
        IntercomService.setLauncherVisibility2(false)
    }
}
