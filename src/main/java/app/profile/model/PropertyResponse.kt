/*
 * Plain data holder for one property: its id, address, lease date and landlord contact details,
 * all as non-null strings.
 */
package app.profile.model

data class PropertyResponse(
    val id: String,
    val address: String,
    val leaseDate: String,
    val landlordContactName: String,
    val landlordContactEmail: String,
    val landlordContactPhoneNumber: String,

)
