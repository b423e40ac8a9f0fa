/*
 * Describes one property for display: id, address and lease date are required, and the remaining
 * fields default to empty.
 */
package app.profile.model

data class ProfilePropertyUiModel(
    val id: String,
    val address: String,
    val leaseDate: String,
    val householdMembers: List<String> = emptyList(),
    val landlordContactName: String = "",
    val landlordContactEmail: String = "",
    val landlordContactPhoneNumber: String = ""
)
