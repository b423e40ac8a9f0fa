// Stand-in for an SDK's yes/no result listener (SDK internals, not served).
package listeners

interface ResultListener {
    fun onResult(result: Boolean?)
}
