/*
 * Sends an application foreground or background notice to every registered source, synchronously
 * on the calling thread.
 */
package app.delegate

import io.heap.core.api.plugin.contract.Source
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.runBlocking

class SourceDispatchAction(
    val sources: ArrayList<Source>, val pendingItems: Set<Any?>, val timestamp: Date, val mode: Int
) : Function0<Unit> {

    override fun invoke() {
        // Mode 0 sends onApplicationForegrounded; any other value sends onApplicationBackgrounded.
        // Each source is notified in list order inside its own runBlocking, and all sources are
        // done before pendingItems are walked.
        when (mode) {
            0 -> {
                for (t in sources) {
                    runBlocking { ForegroundNotifier(t, timestamp)() }
                }
                pendingItems.forEach { item ->
                    if (item != null) throw ClassCastException()
                    runBlocking { ReferenceDateCoroutine(timestamp)() }
                }
            }
            else -> {
                for (t in sources) {
                    runBlocking { BackgroundNotifier(t, timestamp)() }
                }
                pendingItems.forEach { item ->
                    if (item != null) throw ClassCastException()
                    runBlocking { DateOnlyCoroutine(timestamp)() }
                }
            }
        }
    }
}
