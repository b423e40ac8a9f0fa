// Stand-in for the measurement SDK's upload logger (not served): records and logs the answer to each upload.
package measurement

class Logger(private val log: MeasurementLog = MeasurementLog()) {
    @JvmField var lastResponseCode = 0
    @JvmField var lastError: Throwable? = null

    fun handleResponse(success: Boolean, code: Int, error: Throwable?, body: ByteArray?) {
        lastResponseCode = code
        lastError = error
        if (success && error == null && code in 200..299) {
            log.debug.logWithArg("Network upload successful. Bytes received", body?.size ?: 0)
        } else {
            log.warn.logWithTwoArgs("Network upload failed. Code, error", code, error)
        }
    }
}
