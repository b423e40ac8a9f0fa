// Stand-in for Datadog session replay's queued snapshot (dd-sdk-android-session-replay, not served): the recording
// context and screen data it was taken with, its records, and whether its capture finished.
package com.datadog.android.sessionreplay.internal.async

import app.views.CaptureMetadata

class SnapshotRecordedDataQueueItem(
    @JvmField val recordingContext: Any,
    @JvmField val metadata: CaptureMetadata,
) {
    @JvmField var nodes: List<Any?> = emptyList()
    @JvmField var isFinishedTraversal = false

    /** Ready to write once its capture has finished. */
    fun isReady(): Boolean = isFinishedTraversal
}
