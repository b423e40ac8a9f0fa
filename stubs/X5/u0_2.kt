// Stands in for the session-capture SDK's provider of its Compose interface (SDK not served), under its shortened name.
package X5

fun interface u0_2 {
    fun get(): Any?
}
