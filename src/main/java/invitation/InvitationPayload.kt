package invitation

import java.io.Serializable

/**
 * Data class holding the payload of an invitation from the inviter to the invitee.
 */
data class InvitationPayload(
    val inviteTenantKey: String,
    val ownerID: String,
    val propertyID: String,
    val unitID: String,
    val renterID: String,
    val ownerEmail: String,
    val inviterName: String,
    val renterEmail: String,
    val inviteStatus: String,
    val submissionType: String,
    val unitCode: String,
    val unitName: String,
    val address: String,
    val city: String,
    val state: String,
    val zipCode: String,
    val redemptionToken: String,
) : Serializable
