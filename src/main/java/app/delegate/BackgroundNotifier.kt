/*
 * Tells one source that the application went to the background.
 */
package app.delegate

import io.heap.core.api.plugin.contract.Source
import java.util.Date

class BackgroundNotifier(
    val source: Source,
    val timestamp: Date
) {
    suspend operator fun invoke() {
        source.onApplicationBackgrounded(timestamp)
    }
}
