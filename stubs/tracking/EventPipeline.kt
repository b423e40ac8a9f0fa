// Stand-ins for the analytics SDK's event pipeline (not served): batches stored then dispatched, the WebView
// tracking interface, the app-hide emitter and the per-session event buffer that the merged runnables drive.
package tracking

import android.app.Activity
import app.events.ActionEventBuilder
import buckets.BucketDispatcher
import logging2.Logger
import org.json.JSONObject
import preferences.PreferencesStore
import java.lang.ref.WeakReference
import java.util.concurrent.Callable

/** One batch of serialized events. */
class Batch(@JvmField val events: List<String>)

/** Holds stored batches until they are dispatched. */
class BatchStorage {
    private val batches = ArrayList<Batch>()

    @Synchronized
    fun store(batch: Batch) {
        batches.add(batch)
    }

    @Synchronized
    fun takeAll(): List<Batch> = ArrayList(batches).also { batches.clear() }
}

/** Hands every stored batch to the sender. */
class BatchDispatcher(private val storage: BatchStorage, private val sender: (Batch) -> Unit) {
    fun dispatch() {
        storage.takeAll().forEach(sender)
    }
}

class BatchStoreCoordinator(@JvmField val storage: BatchStorage, @JvmField val dispatcher: BatchDispatcher, @JvmField val logger: Logger)

/** Told of each page view a tracked WebView reports. */
fun interface PageViewHandler {
    fun onPageView(activity: Activity?, url: String)
}

/** The JavaScript side of a tracked WebView: the activity showing it, held weakly, and where page views go. */
class WebViewTracker(activity: Activity?, @JvmField val propertyFilter: PageViewHandler) {
    @JvmField val activityRef = WeakReference(activity)
    @JvmField val logger = Logger("CsWebViewTracker")
}

/** Sends an event built by the builder. */
fun interface EventEmitter {
    fun emit(builder: ActionEventBuilder)
}

class SettingsHolder(@JvmField val store: Any)

class SessionContext(@JvmField val propertyFilter: Any)

/** Whether the app is hidden, as the user properties report it. */
class UserPropertyFilter {
    @JvmField var appHidden = false
}

/** Emits the app-hide event once the app goes to the background; pendingHideEvent is the one not yet emitted. */
class AppLifecycleTracker(@JvmField val eventEmitter: EventEmitter, @JvmField val settingsHolder: SettingsHolder, @JvmField val sessionContext: SessionContext) {
    @JvmField val logger = Logger("CsAppLifecycleTracker")
    @JvmField var pendingHideEvent: ActionEventBuilder? = null
}

/**
 * The events of each session, by page. The session number comes from [currentSession]; refresh moves to it,
 * keeping the page each session had reached.
 */
class EventSessionBuffer(@JvmField val logger: Logger, private val currentSession: () -> Int) {
    @JvmField var sessionNumber = currentSession()
    @JvmField var currentPage = 0
    @JvmField var eventCount = 0
    private val pages = HashMap<Int, Int>()
    @JvmField val events = LinkedHashMap<Pair<Int, Int>, MutableList<JSONObject>>()

    fun refresh() {
        val session = currentSession()
        if (session != sessionNumber) {
            pages[sessionNumber] = currentPage
            sessionNumber = session
            currentPage = pageFor(session)
            eventCount = 0
        }
    }

    fun pageFor(session: Int): Int = pages[session] ?: 0

    fun append(event: JSONObject, session: Int, page: Int) {
        events.getOrPut(Pair(session, page)) { ArrayList() }.add(event)
    }

    fun resetCount() {
        eventCount = 0
    }

    /** Takes every buffered page's events out of the buffer. */
    @Synchronized
    fun drain(): List<List<JSONObject>> = events.values.toList().also { events.clear() }
}

/** Processes each tracked event into the buffer and flushes it through the bucket dispatcher. */
class EventProcessor(
    @JvmField val buffer: EventSessionBuffer,
    @JvmField val settings: PreferencesStore,
    @JvmField val batchSize: Int,
    @JvmField val bucketDispatcher: BucketDispatcher?,
) {
    @JvmField val logger = Logger("CsEventProcessor")
}

/** Sends the buffered buckets: each one goes to onSent when the dispatcher takes it, else to onFailed. */
class DispatchBucketsCallable(
    private val dispatcher: BucketDispatcher,
    private val onSent: (List<JSONObject>) -> Unit,
    private val onFailed: (List<JSONObject>) -> Unit,
    private val attempt: Int,
) : Callable<Int> {
    override fun call(): Int {
        var sent = 0
        for (bucket in dispatcher.buffer.drain()) {
            if (dispatcher.send(bucket, attempt)) {
                onSent(bucket)
                sent++
            } else {
                onFailed(bucket)
            }
        }
        return sent
    }
}
