// Stand-in for the analytics SDK's tag loading coroutine (not served): it would fetch the tag's script for local
// injection; with no tag server here no script is fetched, so the remote injection step runs (on the main thread,
// where web views are driven). A failure is logged as tag not available.
package app.replay3

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

fun PageCoroutine(
    tagBuilder: Any?,
    tag: String,
    tagConfig: Any?,
    packageName: String,
    logTagNotAvailable: () -> Unit,
    injectLocal: (Any?) -> Any?,
    injectRemote: () -> Unit
): suspend CoroutineScope.() -> Unit = {
    try {
        withContext(Dispatchers.Main) { injectRemote() }
    } catch (e: Exception) {
        logTagNotAvailable()
    }
}
