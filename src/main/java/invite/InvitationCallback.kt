package invite

import callbacks.ReplayListener
import invitation.InvitationPayload

/** What the owner's profile adds to an invite: the company name and the property's contact and address. */
class InviterDetails(
    val companyName: String,
    val contactEmail: String,
    val address: String,
    val city: String,
    val state: String,
    val zipCode: String,
)

/**
 * Builds the invitation payload of a pending tenant screening from the invite's own fields; what the invite
 * leaves blank is taken from the owner's [InviterDetails] (null when they could not be read). The payload goes
 * to [onPayloadReady].
 */
class InvitationCallback(
    private val ownerEmail: String?,
    private val inviterName: String?,
    private val address: String?,
    private val city: String?,
    private val state: String?,
    private val zipCode: String?,
    private val inviteKey: String,
    private val ownerID: String?,
    private val propertyID: String?,
    private val unitID: String?,
    private val renterID: String?,
    private val renterEmail: String?,
    private val unitCode: String?,
    private val unitName: String?,
    private val redemptionToken: String?,
    private val onPayloadReady: ReplayListener,
) {
    operator fun invoke(details: InviterDetails?) {
        fun pick(own: String?, loaded: String?) = if (own.isNullOrBlank()) loaded.orEmpty() else own
        onPayloadReady.onPayloadReady(
            InvitationPayload(
                inviteKey, ownerID.orEmpty(), propertyID.orEmpty(), unitID.orEmpty(), renterID.orEmpty(),
                pick(ownerEmail, details?.contactEmail), pick(inviterName, details?.companyName), renterEmail.orEmpty(),
                "sent", "background_check", unitCode.orEmpty(), unitName.orEmpty(),
                pick(address, details?.address), pick(city, details?.city), pick(state, details?.state),
                pick(zipCode, details?.zipCode), redemptionToken.orEmpty(),
            )
        )
    }
}
