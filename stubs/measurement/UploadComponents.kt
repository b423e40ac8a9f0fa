// Stand-ins for the measurement SDK's upload components (play-services-measurement, not served): each is counted by
// its uploader when made and when initialized, so the uploader can tell whether all of them came up.
package measurement

import android.content.Context

open class UploadComponentBase(@JvmField val uploader: Logger) {
    var initialized = false

    init {
        uploader.expectedComponents++
    }

    fun initialize() {
        check(!initialized) { "Can't initialize twice" }
        initialized = true
        uploader.initializedComponents++
    }
}

/** Holds the uploads' local store; it is prepared once all components are up. */
class UploadComponent(uploader: Logger) : UploadComponentBase(uploader) {
    var storagePrepared = false

    fun prepareStorage() {
        storagePrepared = true
    }
}

/** Keeps the time of the first upload run. */
class ServiceComponent(uploader: Logger) : UploadComponentBase(uploader) {
    @JvmField val timer = SessionTracker.Value(0L)
}

class AlarmComponent(uploader: Logger) : UploadComponentBase(uploader)

class JobComponent(uploader: Logger) : UploadComponentBase(uploader)

class ReceiverComponent(uploader: Logger) : UploadComponentBase(uploader)

/** Runs the uploads of its uploader. */
class UploadRunner(@JvmField val uploader: Logger)

/** Runs its owner's pending work once the owner is set up. */
class ComposeView(@JvmField val owner: Logger)
