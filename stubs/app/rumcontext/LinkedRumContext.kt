// Stands in for Datadog RUM's application/session/view ids (dd-sdk-android is not served).
package app.rumcontext

class LinkedRumContext(
    @JvmField val applicationId: String,
    @JvmField val sessionId: String,
    @JvmField val viewId: String,
) {
    companion object {
        const val NULL_ID = "00000000-0000-0000-0000-000000000000"
    }
}
