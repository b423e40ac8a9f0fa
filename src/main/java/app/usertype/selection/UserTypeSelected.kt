package app.usertype.selection

import app.usertype.model.UserTypeOption

/**
 * The user picked [option].
 */
data class UserTypeSelected(val option: UserTypeOption)
