/*
 * Runs one of five timer jobs chosen by kind, each casting target to the type that job needs: a
 * socket reconnect, a frame-sender flush gated on smoothed send latency and pending work, a
 * screenshot and view-hierarchy capture, ending a session and stopping the replay controller, and
 * an analytics timer callback. The capture posts the screenshot to a UI handler, waits for it, and
 * hands the JSON to an executor. Crash-guarded calls hand throwables to CrashShieldHandler instead
 * of propagating them.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.quarara

import android.app.Activity
import android.os.Handler
import android.os.SystemClock
import app.analytics.AnalyticsTask
import app.runnables.DispatchRunnable
import com.facebook.appevents.codeless.CodelessManager
import com.facebook.FacebookSdk
import com.facebook.appevents.codeless.ViewIndexer
import com.facebook.appevents.codeless.internal.ViewHierarchy
import com.facebook.appevents.internal.AppEventUtility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import io.sentry.android.core.LifecycleWatcher
import io.sentry.android.core.SentryLogcatAdapter
import java.lang.ref.Reference
import java.util.TimerTask
import java.util.concurrent.FutureTask
import java.util.concurrent.TimeUnit
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject
import refs.ObjectHolder
import com.facebook.appevents.codeless.ViewIndexer.ScreenshotTaker

/**
 * kind is fixed at construction and selects the branch in run; target must be of the type that
 * branch casts to, or run throws ClassCastException.
 */
class DeferredTask(
    val target: Any,
    val kind: Int,
) : TimerTask() {

    /**
     * Decides whether to flush the writer now: when the session holder exists, a positive smoothed
     * latency triggers a flush regardless of pending work; otherwise, or when the latency comes
     * out as zero, the flush happens only if pendingCount is positive.
     */
    private fun runWhenReady() {
        val r = target as ReplayBatchWriter
        val holder = r.sessionRef as ObjectHolder?
        if (holder != null) {
            val listener = (holder.value as SessionController).socketClient
            val delay: Float
            // No socket client means no latency data, so delay is zero and the decision falls
            // through to pendingCount.
            if (listener == null) {
                delay = 0F
            } else {
                val tracker = listener.latencyTracker
                var average = 0F
                // Reads the tracker fields under its own lock so sentCount, ackedCount,
                // averageLatency and lastSentTime form one consistent snapshot.
                synchronized(tracker) {
                    val sent = tracker.sentCount
                    if (sent == 0L) {
                        average = 0F
                    } else {
                        average = tracker.averageLatency
                        // recompute the smoothed delay unless every sent frame is acknowledged
                        if (!(average > 0F) || sent != tracker.ackedCount) {
                            val delayMillis: Float =
                                (SystemClock.uptimeMillis() - tracker.lastSentTime).toFloat()
                            average = tracker.averageLatency
                            // Only a wait longer than the current average moves it: with average
                            // 100 and 180 ms since the last send the result is 100*0.875 +
                            // 180*0.125 = 110, while 60 ms leaves it at 100; with average 0 the
                            // raw 180 is used. The result stays local and is not written back to
                            // the tracker.
                            if (delayMillis > average) {
                                average =
                                    if (average == 0F) delayMillis else average * 0.875F + delayMillis * 0.125F
                            }
                        }
                    }
                }
                delay = average
            }
            if (delay > 0F) {
                (r.writer as FrameSender).run()
                return
            }
        }
        if (r.pendingCount <= 0L) {
            return
        }
        (r.writer as FrameSender).run()
    }


    override fun run() {
        when (kind) {
            0 -> {
                val socket = target as SocketClient
                synchronized(socket.lock) {
                    // The timer field is cleared first, under the same lock, so it no longer
                    // refers to this already-fired task whatever the socket state.
                    socket.reconnectTimer = null
                    // A null socket means the client was closed, so no new socket is created.
                    if (socket.socket == null) {
                        SentryLogcatAdapter.w("QuararaIO", "Socket tried to reconnect after close")
                    } else {
                        socket.socket = socket.createSocket(socket.requestFactory)
                    }
                }
            }
            1 -> runWhenReady()
            2 -> {
                val z = try {
                    CrashShieldHandler.isObjectCrashing(ViewIndexer::class.java)
                } catch (e: Exception) {
                    SentryLogcatAdapter.e(ViewIndexer::class.java.canonicalName, "UI Component tree indexing failure!", e)
                    return
                }
                val reqWeakRef = target as ViewIndexer
                // The activity reference is read only while ViewIndexer is not flagged as
                // crashing; a throwable here is handed to CrashShieldHandler and the reference
                // stays null.
                val weakActRef: Reference<*>? = if (!z) try {
                    reqWeakRef.activityReference
                } catch (th: Throwable) {
                    try {
                        CrashShieldHandler.handleThrowable(th, ViewIndexer::class.java)
                    } catch (e2: Exception) {
                        SentryLogcatAdapter.e(ViewIndexer::class.java.canonicalName, "UI Component tree indexing failure!", e2)
                        return
                    }
                    null
                } else null
                try {
                    val act = weakActRef!!.get() as Activity?
                    val view = AppEventUtility.getRootView(act)
                    if (act != null && view != null) {
                        val screenname = act.javaClass.simpleName
                        val tracker = CodelessManager
                        var enabled = false
                        if (!CrashShieldHandler.isObjectCrashing(CodelessManager::class.java)) {
                            try {
                                enabled = CodelessManager.getIsAppIndexingEnabled()
                            } catch (th: Throwable) {
                                CrashShieldHandler.handleThrowable(th, CodelessManager::class.java)
                            }
                        }
                        if (!enabled) return
                        // The screenshot is taken on the thread behind uiThreadHandler, and this
                        // timer thread blocks for up to one second waiting for the result.
                        val task = FutureTask(ScreenshotTaker(view))
                        var handler: Handler? = null
                        if (!CrashShieldHandler.isObjectCrashing(ViewIndexer::class.java)) {
                            try {
                                handler = reqWeakRef.uiThreadHandler
                            } catch (th: Throwable) {
                                CrashShieldHandler.handleThrowable(th, ViewIndexer::class.java)
                            }
                        }
                        handler!!.post(task)
                        var jsonString: String? = ""
                        try {
                            // On timeout or any other failure the error is logged and jsonString
                            // keeps its initial value, so the payload is still built and sent
                            // without a screenshot.
                            jsonString = task.get(1, TimeUnit.SECONDS) as String?
                        } catch (e4: Exception) {
                            SentryLogcatAdapter.e(ViewIndexer::class.java.canonicalName, "Failed to take screenshot.", e4)
                        }

                        val viewObj = JSONObject()
                        try {
                            viewObj.put("screenname", screenname)
                            viewObj.put("screenshot", jsonString)
                            val jSONArr = JSONArray()
                            jSONArr.put(ViewHierarchy.getDictionaryOfView(view))
                            viewObj.put("view", jSONArr)
                        } catch (e5: JSONException) {
                            SentryLogcatAdapter.e(ViewIndexer::class.java.canonicalName, "Failed to create JSONObject")
                        }

                        val jsonString2 = viewObj.toString()
                        // Dispatch is skipped when either the ViewIndexer class or this particular
                        // indexer instance is flagged as crashing; the serialized JSON is handed
                        // to the SDK executor rather than sent from this thread.
                        if (CrashShieldHandler.isObjectCrashing(ViewIndexer::class.java)) return
                        try {
                            if (CrashShieldHandler.isObjectCrashing(reqWeakRef)) return
                            try {
                                FacebookSdk.getExecutor().execute(DispatchRunnable(6, jsonString2, reqWeakRef))
                            } catch (th3: Throwable) {
                                CrashShieldHandler.handleThrowable(th3, reqWeakRef)
                            }
                        } catch (th4: Throwable) {
                            CrashShieldHandler.handleThrowable(th4, ViewIndexer::class.java)
                        }
                    }
                } catch (e6: Exception) {
                    SentryLogcatAdapter.e(ViewIndexer::class.java.canonicalName, "UI Component tree indexing failure!", e6)
                }
            }
            3 -> {
                val watcher = target as LifecycleWatcher
                val valueOf = watcher.enableSessionTracking
                val hub = watcher.hub
                // endSession() is called only when session tracking is enabled. The replay controller is stopped either way.
                if (valueOf) {
                    hub.endSession()
                }
                hub.options.replayController.stop()
            }
            else -> (target as AnalyticsTask).onTimer()
        }
    }
}
