package logging

/**
 * The message of the last request that failed.
 */
class ErrorStore private constructor() {
    @Volatile
    private var error: String? = null

    fun setError(message: String?) {
        error = message
    }

    companion object {
        private val instance = ErrorStore()

        @JvmStatic
        fun getInstance(): ErrorStore = instance
    }
}
