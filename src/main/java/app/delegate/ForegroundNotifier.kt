/*
 * Tells one source that the application came to the foreground.
 */
package app.delegate

import java.util.Date
import io.heap.core.api.plugin.contract.Source

class ForegroundNotifier(
    val source: Source,
    val timestamp: Date
) {
    suspend operator fun invoke() {
        source.onApplicationForegrounded(timestamp)
    }
}
