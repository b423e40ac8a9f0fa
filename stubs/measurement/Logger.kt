// Stand-in for the measurement SDK's upload logger (not served): records and logs the answer to each upload.
package measurement

class Logger(private val log: MeasurementLogger = MeasurementLogger()) {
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

    // The upload components, set up on the worker thread by CheckBoxClickListener kind 22.
    private val worker = WorkerCheck()
    private val settings = UploadSettings()
    private val pendingWork = ArrayList<Runnable>()
    @JvmField val configHolder = ConfigHolder(log)
    @JvmField var uploadRunner: UploadRunner? = null
    @JvmField var expectedComponents = 0
    @JvmField var initializedComponents = 0
    @JvmField var initialized = false
    lateinit var uploadComponent: UploadComponent
    lateinit var serviceComponent: ServiceComponent
    lateinit var alarmComponent: AlarmComponent
    lateinit var jobComponent: JobComponent
    lateinit var receiverComponent: ReceiverComponent
    lateinit var composeView: ComposeView

    fun scheduler(): WorkerCheck = worker

    fun settingsHolder(): UploadSettings = settings

    fun logger(): MeasurementLogger = log

    fun clock(): com.google.android.gms.common.util.Clock = com.google.android.gms.common.util.DefaultClock.getInstance()

    /** Runs the work queued until the uploader was set up. */
    fun runPendingWork() {
        val work = ArrayList(pendingWork)
        pendingWork.clear()
        work.forEach { it.run() }
    }

    class WorkerCheck {
        /**
         * This only checks that the caller is off the main thread. The measurement SDK's check
         * requires its own worker thread, so any other background thread passes here.
         */
        fun checkOnWorkerThread() {
            check(android.os.Looper.myLooper() != android.os.Looper.getMainLooper()) { "Called on the main thread" }
        }
    }

    class UploadSettings {
        @JvmField var config: ConfigHolder? = null
    }

    companion object {
        @JvmStatic
        fun requireInitialized(component: UploadComponentBase?) {
            checkNotNull(component) { "Upload Component not created" }
            check(component.initialized) { "Component not initialized" }
        }
    }
}
