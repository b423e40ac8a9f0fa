// Stand-in for Heap's source-removed notice and its queued task (Heap's Android SDK is not served).
package sources

class RemovalNotice(private val removed: kotlin.jvm.internal.Ref.ObjectRef<Any?>, private val reason: String?) : Runnable {
    override fun run() {
        val source = removed.element as? io.heap.core.api.plugin.contract.Source ?: return
        android.util.Log.d("Heap", "Removed source ${source.name}.")
    }
}
