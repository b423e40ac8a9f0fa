package app.lifecycle

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import results.ApartmentResult
import kotlin.coroutines.resume

/**
 * Waits for the first result a repository request posts to [liveData]. Observing happens on the
 * main thread, as LiveData requires.
 */
suspend fun awaitResult(liveData: LiveData<*>): ApartmentResult = withContext(Dispatchers.Main) {
    var registered: Observer<Any?>? = null
    try {
        suspendCancellableCoroutine<ApartmentResult> { continuation ->
            val observer = object : Observer<Any?> {
                override fun onChanged(value: Any?) {
                    liveData.removeObserver(this)
                    continuation.resume(value as ApartmentResult)
                }
            }
            registered = observer
            liveData.observeForever(observer)
        }
    } finally {
        registered?.let { liveData.removeObserver(it) }
    }
}
