/*
 * Counts started activities through the lifecycle callbacks and, while AppState.disabled is false,
 * updates InteractionState and the registered task queues and listeners. When an activity starts
 * while another is still started, it sets transition state and makes every queue defer. The next
 * stop that leaves the count above zero clears that state, and drainQueues re-offers the deferred
 * tasks. A configuration change is noted on stop and consumed on the following start. Each
 * callback rethrows ThreadDeath and passes any other Throwable to AppState.handle.
 */
package app.lifecycle2

import tasks.ComponentState
import tasks.PendingTask
import tasks.TaskQueue
import android.app.Activity
import android.app.Application
import android.os.Bundle
import java.util.ArrayList
import guard.AppState

class ForegroundTracker : Application.ActivityLifecycleCallbacks {
  /**
   * Started-minus-stopped activity count; each change happens only while AppState.disabled is
   * false.
   */
  var startedCount = 0
  /**
   * Each entry is cast to TaskQueue, so another type throws ClassCastException.
   */
  val queues = ArrayList<ActivityActionCallable>()
  /**
   * Each entry is cast to ComponentState when a configuration change stops or restarts an
   * activity.
   */
  val listeners = ArrayList<PendingJobRunner>()

  var inForeground = false
  /**
   * Set when a stopped activity is changing configurations, and read and cleared by the next
   * onActivityStarted.
   */
  var changingConfig = false

  // Stops deferring on every queue and hands its pending tasks back to it
  fun drainQueues() {
    for (queue in queues) {
      val taskQueue = queue as TaskQueue
      taskQueue.deferring = false
      val pending = taskQueue.pending
      // Empties pending; for example, with two tasks where only the first offer returns true, the
      // observer gets exactly one onKeysChanged call.
      var task = pending.poll() as PendingTask?
      while (task != null) {
        if (taskQueue.offer(task, TaskQueue.keyOf(task))) {
          taskQueue.observer.onKeysChanged(taskQueue.keys)
        }
        task = pending.poll() as PendingTask?
      }
    }
  }

  override fun onActivityCreated(activity: Activity, bundle: Bundle?) {
    try {
      if (!AppState.disabled.get()) {
        InteractionState.refresh()
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      AppState.handle(e)
    }
  }

  override fun onActivityStarted(activity: Activity) {
    try {
      if (!AppState.disabled.get()) {
        // Read-then-clear, so only the first start after a configuration change takes the restart
        // branch.
        val wasChangingConfig = changingConfig
        changingConfig = false
        if (!wasChangingConfig) {
          // With count 0 this refreshes; with count 1 it enters transition and starts deferring
          // every queue.
          if (startedCount == 0) { // First visible screen
            InteractionState.refresh()
          } else {
            InteractionState.inTransition = true
            InteractionState.flags[InteractionType.ALL] = true
            inForeground = true
            for (queue in queues) {
              (queue as TaskQueue).deferring = true
            }
          }
        } else {
          // Restarted after a configuration change
          for (listener in listeners) {
            (listener as ComponentState).state = 3
          }
        }
        // Incremented on both branches, matching the unconditional decrement in onActivityStopped.
        ++startedCount
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      AppState.handle(e)
    }
  }

  override fun onActivityResumed(activity: Activity) {
    try {
      if (!AppState.disabled.get()) {
        InteractionState.refresh()
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      AppState.handle(e)
    }
  }

  override fun onActivityPaused(activity: Activity) {
    try {
      if (!AppState.disabled.get()) {
        InteractionState.refresh()
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      AppState.handle(e)
    }
  }

  override fun onActivityStopped(activity: Activity) {
    try {
      if (!AppState.disabled.get()) {
        if (activity.isChangingConfigurations) {
          changingConfig = true
          for (listener in listeners) {
            (listener as ComponentState).state = 2
          }
        }
        // Decremented even during a configuration change, so the count can reach zero before the
        // recreated activity starts.
        --startedCount
        if (startedCount == 0) {
          // Landing on background
          if (!changingConfig) {
            InteractionState.refresh()
          }
        } else {
          // Only true after a start that found the count above zero; clearing it makes the drain
          // run once.
          if (inForeground) {
            InteractionState.inTransition = false
            InteractionState.flags.clear()
            inForeground = false
            drainQueues()
          }
        }
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      AppState.handle(e)
    }
  }

  override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {
    try {
      if (!AppState.disabled.get()) {
        InteractionState.refresh()
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      AppState.handle(e)
    }
  }

  override fun onActivityDestroyed(activity: Activity) {
    try {
      if (!AppState.disabled.get()) {
        InteractionState.refresh()
      }
    } catch (death: ThreadDeath) {
      throw death
    } catch (e: Throwable) {
      AppState.handle(e)
    }
  }

  companion object {
    @JvmField
    val instance = ForegroundTracker()
  }
}
