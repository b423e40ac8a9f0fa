package session

/**
 * The state of the signing session in progress; cleared once the server has answered it.
 */
object SessionState {
    @JvmField
    var current: Any? = null
}
