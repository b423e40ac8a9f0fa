package app.usertype.selection

/**
 * Takes the selection screen's events.
 */
interface UserTypeListener {
    fun onEvent(event: UserTypeSelected)
}
