// Stands in for Heap's built-in app source plug-in (Heap's Android SDK is not served).
package heapsources

import io.heap.core.api.plugin.contract.Source

class AppSource private constructor() : Source {
    class Descriptor(@JvmField val name: String)

    override val name: String
        get() = descriptor.name

    companion object {
        @JvmField
        val descriptor = Descriptor("app")

        @JvmField
        val instance = AppSource()
    }
}
