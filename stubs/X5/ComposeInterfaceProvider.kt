// Stands in for the session-capture SDK's provider of its Compose interface (SDK not served).
package X5

fun interface ComposeInterfaceProvider {
    fun get(): Any?
}
