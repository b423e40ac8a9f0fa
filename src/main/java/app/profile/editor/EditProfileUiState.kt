/*
 * Immutable snapshot of the profile form: four field texts, save and loading flags, and an
 * optional save error.
 */
package app.profile.editor

data class EditProfileUiState(
    val firstName: String,
    val lastName: String,
    val phoneNumber: String,
    val email: String,
    val isSaveEnabled: Boolean,
    val isLoading: Boolean,
    val isSaving: Boolean,
    val saveErrorMessage: String?,
)
