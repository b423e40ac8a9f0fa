// Stands in for Heap's Android SDK entry point (not served): keeps the recording environment and the
// registered sources; nothing is sent anywhere.
package io.heap.core

import android.content.Context
import heaplog.SourceLog
import io.heap.core.api.plugin.contract.Source

object Heap {
    @Volatile
    @JvmStatic
    var environmentId: String? = null
        private set

    private val sources = LinkedHashMap<String, Source>()

    @Volatile
    @JvmStatic
    var defaultSource: Source? = null
        private set

    @JvmStatic
    fun startRecording(context: Context, environmentId: String) {
        this.environmentId = environmentId
        SourceLog.debug("Heap started recording for environment $environmentId.", null, null, 6)
    }

    @JvmStatic
    fun addSource(source: Source, isDefault: Boolean) {
        synchronized(sources) { sources[source.name] = source }
        if (isDefault) defaultSource = source
        SourceLog.debug("Registered source ${source.name}.", null, null, 6)
    }

    @Volatile
    private var sessionId: String? = null

    @JvmStatic
    fun getSessionId(): String? {
        if (environmentId == null) return null
        return sessionId ?: java.util.UUID.randomUUID().toString().also { sessionId = it }
    }

    /** A new interaction event from the given source, or null while Heap is not recording. */
    @JvmStatic
    fun uncommittedInteractionEvent(sourceInfo: String?): InteractionEvent? =
        if (environmentId == null) null else InteractionEvent(sourceInfo)
}
