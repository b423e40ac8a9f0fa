// Stand-in for the session-replay SDK's PendingIntent type naming (not served): the framework's intent-sender type codes by name.
package strings

object StringUtils {
    @JvmStatic
    fun typeName(type: Int): String = when (type) {
        1 -> "BROADCAST"
        2 -> "ACTIVITY"
        3 -> "ACTIVITY_RESULT"
        4 -> "SERVICE"
        5 -> "FOREGROUND_SERVICE"
        else -> "UNKNOWN($type)"
    }
}
