/*
 * Immutable state for a profile screen: loading and error flags, contact fields, property items
 * with at most one expanded id, and delete-account dialog flags; every field has a default.
 */
package app.profile.model

data class ProfileUiState(
    val isLoading: Boolean = false,
    val isError: Boolean = false,
    val errorMessage: String = "",
    val fullName: String = "",
    val role: String = DEFAULT_PROFILE_ROLE,
    val phoneNumber: String = "",
    val email: String = "",
    val properties: List<ProfilePropertyUiModel> = emptyList(),
    val expandedPropertyId: String? = null,
    val showDeleteAccountConfirm: Boolean = false,
    val showDeleteAccountSuccess: Boolean = false,
    val deleteAccountErrorMessage: String? = null,
) {
    companion object {
        /**
         * Role used whenever no role is passed in.
         */
        const val DEFAULT_PROFILE_ROLE = "Tenant"
    }
}
