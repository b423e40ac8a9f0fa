package app.results

/**
 * Completes a pending task: with the text result on success, or with the failure message.
 */
interface TaskCallback {
    fun failTask(message: String)

    fun onSuccess(result: String)
}
