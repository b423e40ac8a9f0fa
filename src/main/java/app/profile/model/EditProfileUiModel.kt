/*
 * Holds the four editable profile fields as plain strings.
 */
package app.profile.model

data class EditProfileUiModel(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val email: String
)
