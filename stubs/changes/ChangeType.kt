// Stand-in for Heap's queued source changes (Heap's Android SDK is not served).
package changes

enum class ChangeType { ADD, REMOVE }

class SourceAddition(
    @JvmField val source: io.heap.core.api.plugin.contract.Source,
    @JvmField val isDefault: Boolean,
    @JvmField val timestamp: java.util.Date?,
)
