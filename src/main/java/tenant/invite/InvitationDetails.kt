package tenant.invite

/**
 * Company and property details of a tenant screening invitation.
 */
data class InvitationDetails(
    val companyName: String,
    val companyEmail: String,
    val address: String,
    val city: String,
    val state: String,
    val zipCode: String,
) {
    /**
     * Spells out every field, so logging this prints the contact email and the full address.
     */
    override fun toString(): String =
        "TenantScreeningInvitationDetails(companyName=$companyName, companyEmail=$companyEmail, address=$address, city=$city, state=$state, zipCode=$zipCode)"
}
