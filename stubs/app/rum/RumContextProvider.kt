// Stands in for Datadog RUM's current-context lookup (dd-sdk-android is not served).
package app.rum

import app.rumcontext.LinkedRumContext

fun interface RumContextProvider {
    fun getRumContext(): LinkedRumContext
}
