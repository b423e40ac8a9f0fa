package app.usertype.model

/**
 * What the user type screen shows: the type picked so far, if any. Next can be pressed once a type
 * is picked.
 */
data class UserTypeUiState(val selectedUserType: UserTypeOption? = null) {
    val isNextEnabled: Boolean
        get() = selectedUserType != null
}
