// Stand-in for the analytics SDK's bucket dispatcher (not served): the executor buckets are sent on and the
// sender that takes each bucket of events.
package buckets

import org.json.JSONObject
import tracking.EventSessionBuffer
import java.util.concurrent.Executor

class BucketDispatcher(
    @JvmField val threadExecutor: Executor,
    @JvmField val buffer: EventSessionBuffer,
    private val sender: (List<JSONObject>, Int) -> Boolean,
) {
    fun send(bucket: List<JSONObject>, attempt: Int): Boolean = sender(bucket, attempt)
}
