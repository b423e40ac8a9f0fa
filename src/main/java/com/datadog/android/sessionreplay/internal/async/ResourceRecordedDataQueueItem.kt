/*
 * Queue item holding the byte array e; a() always returns true and b() returns true only when e is
 * non-empty.
 */
package com.datadog.android.sessionreplay.internal.async

import contexts.DataContext
import queue.RecordedDataQueueItem

internal class ResourceRecordedDataQueueItem(
    dataContext: DataContext,
    val c: String?,
    val applicationId: String,
    val e: ByteArray
) : RecordedDataQueueItem(dataContext) {

    override fun a(): Boolean = true

    override fun b(): Boolean = e.isNotEmpty()
}
