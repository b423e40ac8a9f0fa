package invitation

/**
 * A single state describing how an invitation is shown.
 *
 * @param recipientName The name of the recipient of the invite.
 * @param companyName The name of the company.
 * @param companyEmail The email of the company.
 * @param addressStreet The street address of the unit.
 * @param addressUnit The sub-unit name of the address.
 * @param addressCityState The city and state of the unit, combined together.
 * @param addressZip The zip code of the unit.
 * @param submissionType A String that determines the submission type.
 * @param primaryButtonText The text value of the primary button.
 * @param inviterDisplayText The text which indicates who the invite came from.
 * @param showDeclineDialog Whether the invite can be declined.
 * @param isMultipleInvitesOfSameType Whether there are several invites of the same type.
 * @param inviteCount The number of invites.
 * @param toolbarTitle The title shown in the toolbar.
 * @param isLoading Whether the invitation is still loading.
 * @param isSubmitting Whether the submission is being confirmed.
 */
data class InvitationUiState(
    val recipientName: String = "",
    val companyName: String = "",
    val companyEmail: String = "",
    val addressStreet: String = "",
    val addressUnit: String = "",
    val addressCityState: String = "",
    val addressZip: String = "",
    val submissionType: String = "",
    val isApplicationOrPrequalificationInvite: Boolean = false,
    val isBackgroundCheckInvite: Boolean = false,
    val primaryButtonText: String = "",
    val inviterDisplayText: String = "",
    val showDeclineDialog: Boolean = false,
    val isMultipleInvitesOfSameType: Boolean = false,
    val inviteCount: Int = 1,
    val toolbarTitle: String = "",
    val isLoading: Boolean = true,
    val isSubmitting: Boolean = false,
)
