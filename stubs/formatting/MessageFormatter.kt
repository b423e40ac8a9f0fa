// Stand-in for the session-replay SDK's connection-type codes (not served): maps a connection type to the code sent with events.
package formatting

object MessageFormatter {
    /** Connection types are the platform type plus one; the code is the platform type, -1 when unknown. */
    @JvmStatic
    fun toCode(type: Int): Int = if (type <= 0) -1 else type - 1
}
