/*
 * Applies a batch of Session Replay events to a SessionWorker or a Controller. Both targets go
 * through the same steps. Under the target's lock it stores the events, emits a marker with code
 * 0, writes the built session event, emits a marker with code 1 and, when the config asks, evicts
 * the screen, primary and secondary caches. After the lock is released it records the timestamp as
 * the last flush.
 */
package app.replay3

import app.adapters.CallbackAdapter
import app.cache.ViewLruCache
import app.events.CachePair
import app.holders.ErrorHandlerHolder
import app.util.ListBuilder
import t.j

/**
 * Stores the pending Session Replay events, then writes the session state between two markers
 * stamped with [timestamp]. A [kind] of 0 runs on a [SessionWorker], any other value on a [Controller].
 */
internal class SessionEventsTask(
  private val target: Any,
  private val timestamp: Long,
  private val srEvents: List<Any?>,
  private val sessionState: SessionState,
  private val kind: Int
) : ReplayTask {
  override fun run() {
    // Both branches call the same method, and the real dispatch on kind happens inside
    // applySessionEvents.
    when (kind) {
      0 -> applySessionEvents()
      else -> applySessionEvents()
    }
  }

  private fun applySessionEvents() {
    when (kind) {
      0 -> {
        // Throws ClassCastException if target is not a SessionWorker when kind is 0.
        val worker = target as SessionWorker
        val timestamp = timestamp
        val events = srEvents
        val sessionState = sessionState

        // Holding the lock keeps the store, both markers and the write in one block, so other
        // users of this lock cannot interleave between the markers.
        synchronized(worker.lock) {
          worker.eventStore.store(events)
          (worker.eventEmitter.sink as ErrorHandlerHolder).accept(ListBuilder.of(CallableClickListener(0, timestamp)))

          // Written between the two markers so that the session state is bracketed by code 0 and
          // code 1 with the same timestamp.
          worker.write(worker.buildSessionEvent(sessionState))

          (worker.eventEmitter.sink as ErrorHandlerHolder).accept(ListBuilder.of(CallableClickListener(1, timestamp)))

          // Eviction stays inside the lock, after the closing marker.
          if (worker.config.shouldEvictCaches()) {
            worker.screenCache.clear()
            ((worker.caches.primaryCache as CallbackAdapter).delegate as ViewLruCache).evictAll()
            val cachePair = worker.caches.secondaryCaches as CachePair
            (cachePair.first as j).b()
            (cachePair.second as j).b()
          }
        }

        // Updated only after the lock is released and every step above has completed without
        // throwing.
        worker.lastFlush.timestamp = timestamp
      }

      else -> {
        // Same steps as the SessionWorker branch, applied to a Controller; any other kind value
        // lands here.
        val worker = target as Controller
        val timestamp = timestamp
        val events = srEvents
        val sessionState = sessionState

        synchronized(worker.lock) {
          worker.eventStore.store(events)
          (worker.eventEmitter.sink as ErrorHandlerHolder).accept(ListBuilder.of(CallableClickListener(0, timestamp)))

          worker.write(worker.buildSessionEvent(sessionState))

          (worker.eventEmitter.sink as ErrorHandlerHolder).accept(ListBuilder.of(CallableClickListener(1, timestamp)))

          if (worker.config.shouldEvictCaches()) {
            worker.screenCache.clear()
            ((worker.caches.primaryCache as CallbackAdapter).delegate as ViewLruCache).evictAll()
            val cachePair = worker.caches.secondaryCaches as CachePair
            (cachePair.first as j).b()
            (cachePair.second as j).b()
          }
        }

        worker.lastFlush.timestamp = timestamp
      }
    }
  }
}
