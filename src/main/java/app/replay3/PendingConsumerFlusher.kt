/*
 * Drains the consumers that StorageUploader queued while the SDK was not ready, running each
 * against the current SnapshotPair. Nothing happens until both flags below are true. The drain
 * holds StorageUploader.lock for its whole run, and it sets StorageUploader.flushed when it
 * finishes.
 */
package app.replay3

import app.analytics.TaggedHolder
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineName
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import logging2.Logger
import util.a_2

internal object PendingConsumerFlusher {

    @JvmField
    var sdkInitialized: Boolean = false
    @JvmField
    var flushRequested: Boolean = false

    // Runs at most one task at a time on the IO pool
    @JvmField
    val dispatcher: CoroutineDispatcher = Dispatchers.IO.limitedParallelism(1)

    @JvmField
    val coroutineScope: CoroutineScope = CoroutineScope(CoroutineName("VtInitCoroutine"))

    @JvmField
    val logger = Logger(null)

    /** Hands the runtime to the public API calls that were queued before the SDK was ready. */
    @JvmStatic
    fun flushPendingConsumers() {
        // Returns without touching the queue unless both flags are true, so consumers stay queued
        // until both are set.
        if (!sdkInitialized || !flushRequested) return
        synchronized(StorageUploader.lock) {
            val queue = StorageUploader.pendingConsumers
            while (queue.isNotEmpty()) {
                // The consumer is removed before the API check, so when no SnapshotPair is
                // available it is dropped after the log line rather than queued again.
                val consumer = queue.remove() as a_2
                // The API is looked up again for each consumer instead of once per drain.
                val sdkApi: SnapshotPair? = TaggedHolder.instance?.quaternary as SnapshotPair?
                when {
                    sdkApi != null -> StorageUploader.runConsumer(consumer, sdkApi)
                    else -> StorageUploader.logger.publicLog("Vistrack SDK: Unable to call the public API, make sure you are not opted out of the Vistrack tracker and SDK was correctly initialized.")
                }
            }
            // Set after the loop even if some consumers were dropped.
            StorageUploader.flushed = true
        }
    }
}
