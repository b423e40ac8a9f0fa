package app.replay

import java.util.UUID

/**
 * Represents the RUM context configuration for a Session Replay session, including the application ID,
 * session ID, and view ID. This data class ensures immutability, making it safe to share across different scopes.
 *
 * @property applicationId The ID of the application.
 * @property sessionId The ID of the current RUM session.
 * @property viewId The ID of the current view.
 */
internal data class NorlaVoRumContext(
    val applicationId: String,
    val sessionId: String,
    val viewId: String
) {
    /**
     * NIL_UUID is built once from a UUID whose two 64-bit halves are zero. The ID fields are
     * Strings, so compare them with this string form.
     */
    companion object {

        // "nil UUID" as returned by UUID.toString()
        val NIL_UUID = UUID(0L, 0L).toString()
    }
}
