/*
 * Runs one of many small deferred jobs chosen by the integer kind, so a single Runnable type can
 * carry work for SDK classes, tracking code and app screens. Each branch casts receiver and
 * argument to the types it expects, then hands them to a method on one of them or to a static
 * helper. Kinds 0 to 28 have their own branches, and any other kind falls to the last branch,
 * which completes a TaskCompletionSource. The class keeps no state of its own beyond its three
 * fields; the branches change state held by their receivers or by static objects such as the retry
 * queue and the view indexer.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.runnables

import android.content.Intent
import android.widget.EditText
import buckets.BucketDispatcher
import app.interfaces.Callback
import com.TelleTor.TelleTor2.Home.ApartmentInfo
import com.TelleTor.TelleTor2.Home.ApartmentViewModel
import com.TelleTor.TelleTor2.Home.ApartmentsFetchListener
import com.TelleTor.TelleTor2.Home.BathroomsListener
import com.TelleTor.TelleTor2.Home.BedroomsListener
import com.TelleTor.TelleTor2.Home.HomeScreen
import com.TelleTor.TelleTor2.Home.MonthlyRentListener
import com.TelleTor.TelleTor2.R
import com.TelleTor.TelleTor2.ui.invitation.activities.InvitationActivity
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.firebase.messaging.FirebaseMessaging
import com.google.firebase.messaging.BlockingTask
import com.facebook.AccessToken
import com.facebook.FacebookSdk
import com.facebook.appevents.AppEventsLogger
import com.facebook.appevents.aam.MetadataViewObserver
import com.facebook.appevents.cloudbridge.AppEventsConversionsAPITransformerWebRequests
import com.facebook.appevents.codeless.CodelessLoggingEventListener
import com.facebook.appevents.codeless.internal.Constants
import com.facebook.internal.Utility
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import app.listeners.AppLogger
import androidx.work.impl.utils.SerialExecutorImpl
import exitcallbacks.ExitInfoCallback
import exitinfo.DefaultExitHandler
import exitinfo.ExitInfoMessages
import exitinfo.ExitInfoReporter
import com.google.firebase.database.DataSnapshot
import androidx.core.util.Consumer
import com.facebook.appevents.codeless.ViewIndexer
import logging.LogCalls
import core.SdkFeature
import lambdas.DispatchLambda
import logging2.Logger
import logapi.LogTarget
import maintenance.MaintenanceController
import messages.MaintenanceMessage
import notices.MaintenanceNotice
import observers.ActivityLifecycleObserver
import records.ViewRecord
import results.ApartmentResult
import sdk.CheckBoxClickListener
import preferences.DeveloperSettingKey
import preferences.PreferencesStore
import app.quarara.DeferredTask
import app.replay3.AppHideEventBuilder
import tracking.AppLifecycleTracker
import tracking.Batch
import tracking.BatchStoreCoordinator
import tracking.DispatchBucketsCallable
import tracking.EventProcessor
import tracking.EventSessionBuffer
import app.replay3.RecyclerScrollTracker
import app.replay3.ScrollPositionTracker
import app.replay3.NorlaVoUtils
import app.replay3.SnapshotPair
import tracking.UserPropertyFilter
import app.replay3.ViewAttachListener
import tracking.WebViewTracker
import java.util.Timer
import java.util.concurrent.ExecutorService

/**
 * kind is read only in run, and receiver and argument are cast there with no type check, so a
 * caller that pairs a kind with the wrong objects gets an exception at run time, not when the
 * Runnable is built.
 */
class DispatchRunnable(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?
) : Runnable {

    /**
     * Exactly one branch runs per call, because a when has no fall-through.
     */
    override fun run() {
        when (kind) {
            // The bare cast smart-casts receiver, which is a val, so onMessage can be called on it
            // directly; kind 1 does the same for a notice.
            0 -> run { receiver as MaintenanceController; val p = argument as MaintenanceMessage; receiver.onMessage(p.text) }
            1 -> run { receiver as MaintenanceController; val p = argument as MaintenanceNotice; receiver.onMessage(p.text) }
            2 -> run {
                val view = receiver as android.view.View
                // Views that are not EditText are ignored silently.
                val listener = argument as MetadataViewObserver
                // Checked on every run, so once CrashShieldHandler marks the class crashing this branch does
                // nothing.
                if (!CrashShieldHandler.isObjectCrashing(MetadataViewObserver::class.java)) {
                    // Any Throwable, Errors included, goes to CrashShieldHandler and is not
                    // rethrown out of run.
                    try { if (view is EditText) listener.processEditText(view) }
                    catch (t: Throwable) { CrashShieldHandler.handleThrowable(t, MetadataViewObserver::class.java) }
                }
            }
            3 -> run {
                @Suppress("UNCHECKED_CAST")
                val newItems = argument as List<Nothing>
                // receiver holds an HTTP status code. A retry happens only when the status is
                // outside the acceptable set and inside the retry set. Trace: with
                // currentRetryCount at 4, the items are put back at index 0, ahead of anything
                // queued later, and the count becomes 5. The next retryable failure then drops
                // every queued event and sets the count back to 0.
                val state = receiver as Int
                if (state !in AppEventsConversionsAPITransformerWebRequests.ACCEPTABLE_HTTP_RESPONSE && state in AppEventsConversionsAPITransformerWebRequests.RETRY_EVENTS_HTTP_RESPONSE) {
                    // Gives up and clears the pending items after five retries
                    if (AppEventsConversionsAPITransformerWebRequests.currentRetryCount >= 5) { AppEventsConversionsAPITransformerWebRequests.transformedEvents.clear(); AppEventsConversionsAPITransformerWebRequests.currentRetryCount = 0 }
                    else { AppEventsConversionsAPITransformerWebRequests.transformedEvents.addAll(0, newItems); AppEventsConversionsAPITransformerWebRequests.currentRetryCount++ }
                }
            }
            // receiver is used as the event name and argument as its parameter Bundle for
            // logEvent.
            4 -> run {
                val pageId = receiver as String
                val eventData = argument as android.os.Bundle
                if (!CrashShieldHandler.isObjectCrashing(CodelessLoggingEventListener::class.java)) {
                    try {
                        val context = FacebookSdk.getApplicationContext()
                        // A new AppEventsLogger is built for each event.
                        AppEventsLogger.newLogger(context).logEvent(pageId, eventData)
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, CodelessLoggingEventListener::class.java)
                    }
                }
            }
            5 -> run {
                val trackerInfo = receiver as ViewIndexer
                // scheduleAtFixedRate needs a TimerTask, so argument must be one.
                val task = argument as DeferredTask
                if (!CrashShieldHandler.isObjectCrashing(ViewIndexer::class.java)) {
                    try {
                        try {
                            // The previous timer is cancelled first, so each ViewIndexer keeps at
                            // most one running timer. Clearing previousDigest lets the next URL be sent
                            // even if it matches the last one.
                            trackerInfo.indexingTimer?.cancel()
                            trackerInfo.previousDigest = null
                            // Each new Timer starts its own background thread. That thread lives
                            // until the next kind-5 run cancels it.
                            val timer = Timer()
                            // The first run starts at once (delay 0), then repeats every 1000 ms
                            // at a fixed rate, so a slow run is followed by quick catch-up runs.
                            timer.scheduleAtFixedRate(task, 0L, 1000L)
                            trackerInfo.indexingTimer = timer
                        } catch (e: Exception) {
                            // Scheduling errors are only logged here; other Throwables reach
                            // CrashShieldHandler below.
                            io.sentry.android.core.SentryLogcatAdapter.e(ViewIndexer::class.java.canonicalName, "Error scheduling indexing job", e)
                        }
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, ViewIndexer::class.java)
                    }
                }
            }
            6 -> run {
                val screenUrl = receiver as String
                val info = argument as ViewIndexer
                if (!CrashShieldHandler.isObjectCrashing(ViewIndexer::class.java)) {
                    try {
                        // A null hash never equals previousDigest in the check below, so a URL
                        // that cannot be hashed is sent every time.
                        val localHash = Utility.md5hash(screenUrl)
                        // currentDateTime holds the current AccessToken, not a time, and it is
                        // passed on as the token argument of buildAppIndexingRequest.
                        val currentDateTime = AccessToken.getCurrentAccessToken()
                        // Only sends again when the hash differs from the last one sent
                        if (localHash == null || localHash != info.previousDigest) {
                            // The hash goes to processRequest together with the request.
                            info.processRequest(ViewIndexer.buildAppIndexingRequest(screenUrl, currentDateTime, FacebookSdk.getApplicationId(), Constants.APP_INDEXING), localHash)
                        }
                    } catch (th: Throwable) {
                        CrashShieldHandler.handleThrowable(th, ViewIndexer::class.java)
                    }
                }
            }
            7 -> run {
                @Suppress("UNCHECKED_CAST")
                val cb = receiver as Consumer<SnapshotPair>
                val control = argument as SnapshotPair
                // The pair is delivered on whatever thread runs this Runnable.
                cb.accept(control)
            }
            8 -> run {
                val logger = receiver as BatchStoreCoordinator
                val msg = argument as Batch
                try {
                    // Storing comes before dispatching so the dispatch can include this batch. If
                    // store throws, dispatch is skipped. Only Exceptions are caught and logged;
                    // Errors leave run.
                    logger.storage.store(msg)
                    logger.dispatcher.dispatch()
                } catch (e: Exception) {
                    NorlaVoUtils.logError(logger.logger, "Something went wrong while trying to store or dispatch.", e)
                }
            }
            9 -> run {
                val provider = receiver as WebViewTracker
                val wv = argument as android.webkit.WebView
                // Only logs. WebView.getUrl is read here, and Android requires WebView methods to
                // run on the WebView's own thread.
                provider.logger.info("WebView Tracking Tag is detected on page: ${wv.url}")
            }
            10 -> run {
                val log = receiver as WebViewTracker
                val jsonData = argument as org.json.JSONObject
                // The nullable cast lets an empty reference pass null on to onPageView.
                val activityRef = log.activityRef.get() as android.app.Activity?
                log.logger.debug("WebView PAGE_VIEW triggered")
                try {
                    // getString throws JSONException when "url" is missing or null. The error is
                    // then logged and onPageView is skipped.
                    val url = jsonData.getString("url")
                    log.propertyFilter.onPageView(activityRef, url)
                } catch (e: org.json.JSONException) {
                    NorlaVoUtils.logError(log.logger, "Error while parsing json object", e)
                }
            }
            11 -> run {
                val runnable = receiver as AppLifecycleTracker
                val builder = argument as AppHideEventBuilder
                runnable.logger.debug("emitting AppHide")
                // The pending-hide flag is removed only after emit returns. If emit throws, the
                // flag stays set and the later steps do not run.
                runnable.eventEmitter.emit(builder)
                (runnable.settingsHolder.store as PreferencesStore).remove(DeveloperSettingKey.IS_HIDE_EVENT_PENDING)
                ((runnable.sessionContext.propertyFilter as UserPropertyFilter).appHidden) = true
                // Clearing pendingHideEvent comes last, after the flag is removed and appHidden is
                // set.
                runnable.pendingHideEvent = null
            }
            12 -> run {
                val rumRunnable = receiver as EventProcessor
                val jsonEvent = argument as org.json.JSONObject
                rumRunnable.logger.debug("processing event: $jsonEvent")
                // Locking on the buffer makes refresh, the session lookup and append one step
                // against other code that locks the same object. Anything read after the block is
                // no longer under the lock.
                synchronized(rumRunnable.buffer) {
                    val current: EventSessionBuffer = rumRunnable.buffer
                    current.refresh()
                    var eventSeqNo: Int? = null
                    // "sn" is optional. A value that is not an int is logged and treated as
                    // absent.
                    if (jsonEvent.has("sn")) {
                        try {
                            eventSeqNo = jsonEvent.getInt("sn")
                        } catch (ex: org.json.JSONException) {
                            NorlaVoUtils.logError(current.logger as Logger, "Error getting the session number 'sn' for a specific event", ex)
                        }
                    }
                    // Trace with sessionNumber 3: an event with sn 2 is appended under session 2
                    // with pageFor(2), and eventCount is unchanged. An event with sn 3 or no sn
                    // goes under session 3 with currentPage and adds one to eventCount, so only
                    // current-session events count toward a batch.
                    if (eventSeqNo != null && eventSeqNo!! != current.sessionNumber) {
                        current.append(jsonEvent, eventSeqNo!!, current.pageFor(eventSeqNo!!))
                    } else {
                        current.append(jsonEvent, current.sessionNumber, current.currentPage)
                        current.eventCount++
                    }
                }
                val visualizerEnabled = rumRunnable.settings.getBoolean(DeveloperSettingKey.LOCAL_LOG_VISUALIZER_MODE, false)
                // Example: with batchSize 50, the event that brings eventCount to 50 or more
                // triggers a dispatch.
                val shouldBeSampled = rumRunnable.buffer.eventCount >= rumRunnable.batchSize
                var isLastEvent = false
                if (jsonEvent.has("ea")) {
                    try {
                        val action = jsonEvent.getInt("ea")
                        // Only action values 2 and 24 set isLastEvent. Any other value, or a
                        // missing "ea", leaves it false.
                        isLastEvent = (2 == action || 24 == action)
                    } catch (ex: org.json.JSONException) {
                        NorlaVoUtils.logError(rumRunnable.logger, "Error getting event action 'ea' for a specific event", ex)
                    }
                }
                // Any one of the three conditions is enough to submit a dispatch.
                if (visualizerEnabled || shouldBeSampled || isLastEvent) {
                    val proc: BucketDispatcher? = rumRunnable.bucketDispatcher
                    // The count is reset only when a dispatcher exists. With a null dispatcher the
                    // count keeps growing, and every later event meets the threshold again.
                    if (proc != null) {
                        // The count is reset before the callable is submitted, so events counted
                        // while it runs start a new batch.
                        rumRunnable.buffer.resetCount()
                        (proc.threadExecutor as ExecutorService).submit(DispatchBucketsCallable(proc, CheckBoxClickListener(23), CheckBoxClickListener(24), 0))
                    }
                }
            }
            13 -> run {
                val view = receiver as android.view.View
                val tracker = argument as ScrollPositionTracker
                // The tracker is registered before the first dispatch, so scroll changes after
                // this point reach it.
                view.viewTreeObserver.addOnScrollChangedListener(tracker)
                // Kind 14 follows the same order for a RecyclerView, but uses the tracker's own
                // scrollListener and posts the lambda instead of dispatching it.
                tracker.dispatch(DispatchLambda(tracker, 13))
            }
            14 -> run {
                val recyclerView = receiver as androidx.recyclerview.widget.RecyclerView
                val tracker = argument as RecyclerScrollTracker
                recyclerView.addOnScrollListener(tracker.scrollListener)
                tracker.post(DispatchLambda(tracker, 13))
            }
            15 -> run {
                val dispatcher = receiver as ViewAttachListener
                val parcel = argument as Batch
                try {
                    // Same store-then-dispatch order and error handling as kind 8.
                    dispatcher.storage.store(parcel)
                    dispatcher.dispatcher.dispatch()
                } catch (e: Exception) {
                    NorlaVoUtils.logError(dispatcher.logger, "Something went wrong while trying to store or dispatch.", e)
                }
            }
            16 -> run {
                val adapter = receiver as InvitationActivity
                val db: AppLogger = adapter.databaseFunctions
                // The title string is looked up before the argument is checked, so it is read on
                // every run.
                val title = adapter.getString(R.string.invitation_allow_notification_to_activate)
                val statusCode = argument as String?
                val message = statusCode ?: adapter.getString(R.string.no_internet)
                db.showDialog(adapter, true, false, title, message, null)
            }
            17 -> run {
                val processor = receiver as ExitInfoReporter
                // ApplicationExitInfo exists only from Android API level 30, so this branch can
                // only be reached on such devices.
                val exitRecord = argument as android.app.ApplicationExitInfo
                val core = processor.sdkCore
                // When no state has been recorded, the else branch logs lastStateMissing and
                // nothing is sent.
                val recordTimestamp = core.lastRecordedState()
                val frame = LogTarget.USER
                if (recordTimestamp != null) {
                    val mapper = processor.exitHandler.value as DefaultExitHandler
                    val identity = processor.reportContext
                    val lastSent = mapper.stateReader.deserialize(recordTimestamp)
                    // Trace: with a stored ViewRecord at timestamp 1000, an exit at 1200 is sent,
                    // but an exit at 900 or 1000 is dropped without logging. A stored record that
                    // is not a ViewRecord is dropped the same way.
                    if (lastSent is ViewRecord && exitRecord.timestamp > lastSent.timestamp) {
                        val sdk = mapper.sdkCore
                        // The feature is looked up by the key "rum". If it is absent,
                        // rumFeatureMissing is logged instead of sending.
                        val rumContext = sdk.features["rum"] as SdkFeature?
                        if (rumContext == null) {
                            LogCalls.log(sdk.logger(), 4, frame, ExitInfoMessages.rumFeatureMissing, null, false, 56)
                        } else {
                            rumContext.sendEvent(ExitInfoCallback(lastSent, mapper, exitRecord, identity, 2))
                        }
                    }
                } else {
                    LogCalls.log(core.logger(), 3, frame, ExitInfoMessages.lastStateMissing, null, false, 56)
                }
            }
            18 -> run {
                val pool = receiver as androidx.lifecycle.DispatchQueue
                val task = argument as Runnable
                // The task goes on the queue before pool.drainQueue() runs. If offer refuses it, the method
                // throws and pool.drainQueue() is skipped.
                if (!pool.queue.offer(task)) {
                    throw IllegalStateException("cannot enqueue any more runnables")
                }
                // drainQueue runs on the thread that runs this Runnable.
                pool.drainQueue()
            }
            19 -> run {
                val task = receiver as Runnable
                val wakelock = argument as SerialExecutorImpl
                try {
                    // The finally block makes scheduleNext run even when task throws, so the
                    // serial executor moves on to its next task. The exception still leaves run
                    // afterwards.
                    task.run()
                } finally {
                    wakelock.scheduleNext()
                }
            }
            20 -> run {
                val listener = receiver as Callback<*>
                @Suppress("UNCHECKED_CAST")
                val work = argument as ArrayList<Any?>
                // Kinds 20 to 26 only cast and forward to app code, so any ordering or threading
                // rule belongs to the called method.
                ApartmentsFetchListener.deliverApartments(listener, work)
            }
            21 -> run {
                val viewModel = receiver as ApartmentViewModel
                @Suppress("UNCHECKED_CAST")
                val items = argument as ArrayList<ApartmentInfo>
                // The list cast is unchecked, so a list holding other element types passes here
                // and fails only where an element is read.
                viewModel.invokeStoreApartmentList(items)
            }
            22 -> run {
                val screen = receiver as HomeScreen
                val token = argument as String?
                HomeScreen.handleToken(screen, token)
            }
            23 -> run {
                val screen = receiver as HomeScreen
                val items = argument as ApartmentResult
                HomeScreen.onCardViewLoaded(screen, items)
            }
            24 -> run {
                val screen = receiver as BedroomsListener
                val wrapper = argument as DataSnapshot
                // Kinds 24, 25 and 26 share one shape: a Firebase DataSnapshot handed to the
                // matching listener.
                screen.invokeBedroomsDataChange(wrapper)
            }
            25 -> run {
                val screen = receiver as BathroomsListener
                val wrapper = argument as DataSnapshot
                screen.invokeBathroomsDataChange(wrapper)
            }
            26 -> run {
                val screen = receiver as MonthlyRentListener
                val wrapper = argument as DataSnapshot
                screen.invokeMonthlyRentDataChange(wrapper)
            }
            27 -> run {
                val intent = argument as Intent
                // receiver is not used for kind 27.
                ActivityLifecycleObserver.handleIntent(intent)
            }
            28 -> run {
                @Suppress("UNCHECKED_CAST")
                val source = argument as TaskCompletionSource<Any?>
                val task = receiver as FirebaseMessaging
                try {
                    // Any Exception is turned into a failed Task through setException, so callers
                    // waiting on source.task see it. Errors are not caught and leave run.
                    val token = task.blockingGetToken()
                    source.setResult(token)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
            else -> run {
                @Suppress("UNCHECKED_CAST")
                val source = argument as TaskCompletionSource<Any?>
                val task = receiver as BlockingTask
                try {
                    // Works like kind 28, with the BlockingTask's result or Exception completing
                    // the source.
                    val result = task.f()
                    source.setResult(result)
                } catch (e: Exception) {
                    source.setException(e)
                }
            }
        }
    }
}
