package app.livedata

import androidx.lifecycle.LiveData
import app.chat3.ResultObserver
import kotlinx.coroutines.suspendCancellableCoroutine

/**
 * Waits for the first value [liveData] delivers and returns it; the observer is removed once the
 * value arrived or the wait was cancelled. Must run on the main thread, as observeForever does.
 */
suspend fun awaitLiveData(liveData: LiveData<*>): Any? {
    var observer: ResultObserver? = null
    try {
        return suspendCancellableCoroutine { continuation ->
            observer = ResultObserver(continuation, 2).also { (liveData as LiveData<Any?>).observeForever(it) }
        }
    } finally {
        observer?.let { (liveData as LiveData<Any?>).removeObserver(it) }
    }
}
