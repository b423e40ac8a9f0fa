package applications

/**
 * Result of a check a screen waits for: a flag with its details, or a failure.
 */
interface ScreenCallback {
    fun onResult(result: Boolean?, details: Any?)

    fun onFailure()
}
