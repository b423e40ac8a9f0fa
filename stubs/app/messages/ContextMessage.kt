// Stands in for Datadog's lazily built log message about a RUM context without ids (dd-sdk-android is not served).
package app.messages

import app.rumcontext.LinkedRumContext

class ContextMessage(private val context: LinkedRumContext, private val kind: Int) : () -> String {
    override fun invoke(): String =
        "RUM context is missing an id (application ${context.applicationId}, session ${context.sessionId}, view ${context.viewId})"
}
