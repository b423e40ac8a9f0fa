// Stands in for Heap's source plug-in contract (Heap's Android SDK is not served).
package io.heap.core.api.plugin.contract

interface Source {
    val name: String
}
