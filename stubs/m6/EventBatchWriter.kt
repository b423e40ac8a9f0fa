// Stand-in for the Datadog SDK's event batch writer (not served), in the shortened package the files use: the
// writer a feature's write-context callback is handed, keeping the events written to it.
package m6

class EventBatchWriter {
    @JvmField val events = ArrayList<Any>()

    @Synchronized
    fun write(event: Any): Boolean = events.add(event)
}
