// Stand-in for an SDK result handler (not served).
package handlers

fun interface ResultHandler {
    fun onResult(result: String?)
}
