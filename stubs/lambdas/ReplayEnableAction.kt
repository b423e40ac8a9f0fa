// Stands in for Datadog's session replay enable call (dd-sdk-android-session-replay is not served):
// registers the replay configuration on the SDK core.
package lambdas

import coreimpl.CoreInstance
import replay.ReplayConfiguration

class ReplayEnableAction(
    private val configuration: ReplayConfiguration,
    private val core: CoreInstance,
    private val featureCore: CoreInstance,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        synchronized(featureCore.features) { featureCore.features["session-replay"] = configuration }
    }
}
