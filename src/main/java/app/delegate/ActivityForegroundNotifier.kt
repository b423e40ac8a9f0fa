/*
 * Forwards an activity-foregrounded event, with its activity info and timestamp, to one source.
 */
package app.delegate

import activity.ActivityInfo
import io.heap.core.api.plugin.contract.Source
import java.util.Date

class ActivityForegroundNotifier(
    val source: Source,
    val activityInfo: ActivityInfo,
    val timestamp: Date
) {
    suspend fun invoke() {
        source.onActivityForegrounded(activityInfo, timestamp)
    }
}
