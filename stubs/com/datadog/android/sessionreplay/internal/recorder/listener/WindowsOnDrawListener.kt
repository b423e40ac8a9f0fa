// Stand-in for Datadog session replay's window draw listener (dd-sdk-android-session-replay, not served): the decor
// views it watches, the queue its snapshots go to, the logger source, the sampling rate and the capture state.
package com.datadog.android.sessionreplay.internal.recorder.listener

import android.view.View
import com.datadog.android.sessionreplay.internal.async.SnapshotRecordedDataQueueItem
import java.lang.ref.WeakReference
import corelogging.CoreLogger

class WindowsOnDrawListener(
    @JvmField val recordedDataQueueHandler: SnapshotQueue,
    @JvmField val loggerSource: LoggerSource,
    @JvmField val captureState: CaptureState,
    @JvmField val methodCallSamplingRate: Float,
    @JvmField val weakReferencedDecorViews: List<WeakReference<View>>,
)

/** The recording state a snapshot is taken in; null while no recording runs. */
class SharedState(private val context: Any?) {
    fun recordingContext(): Any? = context
}

/** Snapshots waiting to be written; ready ones leave the queue in order. */
class SnapshotQueue(@JvmField val state: Any) {
    val items = ArrayList<SnapshotRecordedDataQueueItem>()
    val written = ArrayList<SnapshotRecordedDataQueueItem>()

    @Synchronized
    fun enqueue(item: SnapshotRecordedDataQueueItem) {
        items.add(item)
    }

    @Synchronized
    fun consume() {
        while (items.isNotEmpty() && items[0].isReady()) {
            written.add(items.removeAt(0))
        }
    }
}

class LoggerSource(private val logger: CoreLogger) {
    fun obtainLogger(): CoreLogger = logger
}

/** Entries of the last capture and those gathered since. */
class CaptureState {
    @JvmField val current = HashMap<Any?, Any?>()
    @JvmField val pending = HashMap<Any?, Any?>()
}
