package recording

import kotlinx.coroutines.CoroutineScope

/**
 * Wraps a [suspending][suspend] function in a block that runs it within a [CoroutineScope].
 * @param [function] The [suspending][suspend] function to run.
 */
internal fun suspendInvoker(function: suspend () -> Unit): suspend CoroutineScope.() -> Unit = { function() }
