/*
 * Carries the profile's contact fields plus its properties as PropertyResponse items.
 */
package app.profile.model

data class ProfileResponse(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val email: String,
    val properties: List<PropertyResponse>
)
