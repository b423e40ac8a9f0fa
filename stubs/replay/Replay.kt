// Stands in for Datadog session replay's configuration and its requirements log message
// (dd-sdk-android-session-replay is not served).
package replay

import com.datadog.android.sessionreplay.ImagePrivacy
import com.datadog.android.sessionreplay.TextAndInputPrivacy
import com.datadog.android.sessionreplay.TouchPrivacy

class ReplayConfiguration(
    @JvmField val imagePrivacy: ImagePrivacy,
    @JvmField val touchPrivacy: TouchPrivacy,
    @JvmField val textAndInputPrivacy: TextAndInputPrivacy,
)

class RequirementsMessage : () -> String {
    override fun invoke(): String = "Session replay is not enabled: the device does not meet its requirements."

    companion object {
        @JvmField
        val instance = RequirementsMessage()
    }
}
