/*
 * Runs one of many unrelated tasks, picked by the integer kind fixed at construction, against the
 * object held in target. Each branch casts target to the type it expects, so a caller must pair
 * kind and target correctly before run is called. The branches cover loading a document image off
 * a URL and handing it to the UI thread, rebuilding a toolbar menu, hiding loaders and showing
 * dialogs, marking a lease signed, starting a timed video recording, measurement backgrounding,
 * upload-component startup, and capturing window metadata for a replay queue. No state is shared
 * between branches beyond target.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.list

import android.animation.ObjectAnimator
import android.app.AlertDialog
import android.content.Context
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Point
import android.os.Build
import android.os.Bundle
import android.util.TypedValue
import android.view.Menu
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.appcompat.graphics.drawable.AnimatedStateListDrawableCompat
import analytics.IntercomService
import analytics.SuccessHandler
import app.adapters.CallbackAdapter
import app.callbacks.DialogHelper
import app.listeners.AppLogger
import app.listeners.LeasePreviewClickListener
import app.camera.Camera2VideoFragment
import app.camera.CameraSessionCallback
import app.capture3.LeaseSigningCompleteListener
import app.clicks.ActionClickListener
import app.clicks.FirebaseValueListener
import app.clicks.PlaidAccessTokenCallback
import app.clicks.PlaidAuthCallback
import app.clicks.PlaidBalanceCallback
import app.clicks.ResultHandler
import app.clicks.ScreenDataListener
import app.core5.RecaptchaHandler
import app.delegate.ForwardingHandler
import androidx.appcompat.view.menu.MenuBuilder
import app.network.callbacks.ScreeningCountListener
import androidx.appcompat.app.ToolbarActionBar
import views.ViewUtils
import app.ui.listeners.MultiTypeHandler
import util.ActivityUtils
import app.views.CaptureMetadata
import com.TelleTor.TelleTor2.Apply.DocumentScan.UploadTakePhoto
import com.TelleTor.TelleTor2.ConnectToApartment.ConnectToApartment
import com.TelleTor.TelleTor2.Documents.LeasePreview
import com.TelleTor.TelleTor2.Mirerio.MirerioHomeScreen
import com.TelleTor.TelleTor2.Repair.Maintenance
import com.TelleTor.TelleTor2.ui.payments.activities.ViewPaymentMethods
import com.datadog.android.sessionreplay.internal.async.SnapshotRecordedDataQueueItem
import com.datadog.android.sessionreplay.internal.recorder.listener.SharedState
import com.datadog.android.sessionreplay.internal.recorder.listener.WindowsOnDrawListener
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.measurement.zzpm
import com.google.firebase.auth.FirebaseAuth
import com.stripe.android.a_2
import geometry.ScreenBounds
import java.io.IOException
import java.lang.ref.WeakReference
import java.net.URL
import app.measurement.MeasurementRuntime
import measurement.AddressDateConfirmListener
import measurement.AlarmComponent
import measurement.AppMeasurement
import measurement.BackgroundTask
import measurement.ComposeView
import measurement.EncoderSession
import measurement.JobComponent
import measurement.Logger
import measurement.MeasurementFlags
import measurement.ReceiverComponent
import measurement.ServiceComponent
import measurement.UploadComponent
import measurement.UploadRunner
import recorder.RecordTask
import rendering.DimensionUtil
import tasks2.TaskRunnable
import tasks2.TraceUtil
import com.google.android.gms.common.util.DefaultClock

/**
 * Runnable whose work is selected by [kind]; [target] holds the object it acts on.
 */
class CheckBoxClickListener(@JvmField val kind: Int) : Runnable {

    /**
     * Set by the secondary constructors or directly by callers; every branch casts it without a
     * check, so a type that does not match the kind throws ClassCastException inside run.
     */
    @JvmField
    var target: Any? = null

    /**
     * Generic form: the caller chooses any kind, and run's cast for that kind must accept target.
     */
    constructor(target: Any?, kind: Int) : this(kind) {
        this.target = target
    }

    /**
     * Always selects kind 20, which calls runPendingWork on the ComposeView's owner.
     */
    constructor(target: ComposeView, flag: Boolean) : this(20) {
        this.target = target
    }

    /**
     * Always selects kind 22, the upload-component startup sequence for the given Logger.
     */
    constructor(target: Logger, handler: ResultHandler) : this(22) {
        this.target = target
    }

    /**
     * Dispatches on kind; every value not listed, including negatives and values above 24, falls
     * through to the final branch and is treated as a WindowsOnDrawListener.
     */
    override fun run() {
        when (this.kind) {
            0 -> {
                // Opens the connection and decodes on the calling thread, so this kind must run
                // off the Android main thread, where network access is refused.
                val b = this.target as UploadTakePhoto
                try {
                    val bitmap: Bitmap? = URL(b.document.url).openConnection().getInputStream().use {
                        BitmapFactory.decodeStream(it)
                    }
                    if (bitmap != null) {
                        // The decoded bitmap is posted to the activity's UI thread inside a
                        // TaskRunnable of kind 19; a null decode or an IOException posts nothing,
                        // and the error is only printed.
                        b.runOnUiThread(TaskRunnable(this, false, bitmap, 19))
                    }
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }
            1 -> {
                val host = target as ToolbarActionBar
                val callback = host.mWindowCallback
                // The menu is rebuilt in place; when it is a MenuBuilder, item-change dispatch is
                // paused so clearing and refilling do not notify observers once per item.
                val menu: Menu = host.getMenu()
                val callbackToken = menu as? MenuBuilder
                callbackToken?.stopDispatchingItemsChanged()
                try {
                    menu.clear()
                    // Feature id 0 is the options panel; if the callback declines either to create
                    // or to prepare it, the menu is cleared again so no half-built items stay
                    // visible.
                    if (!callback.onCreatePanelMenu(0, menu) || !callback.onPreparePanel(0, null, menu)) {
                        menu.clear()
                    }
                } finally {
                    // Resumes dispatch in finally so that an exception from the callback still
                    // leaves the menu able to report changes.
                    callbackToken?.startDispatchingItemsChanged()
                }
            }
            // Six kinds share this branch; target must be a no-argument function, and its result
            // is discarded.
            2, 3, 4, 5, 6, 7 -> (target as Function0<*>).invoke()
            8 -> {
                val drawable = target as AnimatedStateListDrawableCompat
                drawable.animate(true)
                // Invalidating after animate(true) makes the drawable redraw with the jumped-to
                // state.
                drawable.invalidateSelf()
            }
            // Unwraps four nested holders to reach the ConnectToApartment activity; a mismatch at
            // any level throws.
            9 -> ((((((target as CallbackAdapter).delegate) as SuccessHandler).target) as ActionClickListener).target as ConnectToApartment).run {
                // The closing screen is logged before finish.
                AppLogger.beforeFinish(this)
                this.finish()
            }
            10 -> {
                val preview = target as LeasePreview
                // Shows a message dialog built from two string resources, with the preview
                // activity as the context and null as the last argument.
                DialogHelper.showMessageDialog(
                    preview.getString(2131886805),
                    preview.getString(2131887619),
                    preview,
                    null
                )
            }
            11 -> {
                // Reaches the signing activity through the handler and the completion listener it
                // wraps.
                val l = ((target as MultiTypeHandler).target as LeaseSigningCompleteListener).activity
                // The button text is set before the write and changed again after it.
                ViewUtils.setText(
                    l.emailButton,
                    l.getString(2131887661)
                )
                // The chained calls receive, in order, the fixed segments, the renter id, the
                // apartment's city, state and zip joined with no separator, the document id and
                // the unit code, ending with the value "signed"; for example city Austin, state TX
                // and zip 78701 give the segment AustinTX78701.
                l.databaseRef.C("allUsers").C("renterProfiles").C(l.renterId).C("apartmentsRented")
                    .C(l.document.apartment.city + l.document.apartment.state + l.document.apartment.zip).C("documents")
                    .C(l.document.documentId).C("renterIDs")
                    .C(l.document.apartment.unitCode).C("status").F("signed")
                ViewUtils.setText(
                    l.emailButton,
                    l.getString(2131886844)
                )
                // Swaps the loading view for the bottom bar once the write has been issued.
                l.emptyLayout.visibility = View.INVISIBLE
                l.bottomBar.visibility = View.VISIBLE
                IntercomService.setBottomPadding2(4)
                l.loadingGif.visibility = View.INVISIBLE
                // The confirmation dialog is built only while the activity is still alive, since
                // building one on a finished activity would fail.
                if (!ActivityUtils.isActivityGone(l)) {
                    AlertDialog
                        .Builder(l)
                        .setTitle(l.getString(2131886830))
                        .setMessage(l.getString(2131887615))
                        .setPositiveButton(
                            l.getString(2131886857),
                            LeasePreviewClickListener(
                                l,
                                3
                            )
                        ).create().apply {
                            // Only a button press closes the dialog; touches outside it are
                            // ignored.
                            setCanceledOnTouchOutside(false)
                            show()
                        }
                }
            }
            // Hides the loading view of the activity owned by the access-token callback.
            12 -> (((target as MultiTypeHandler).target) as PlaidAccessTokenCallback).activity.loadingView.visibility =
                View.INVISIBLE
            // Same as kind 12, but reaches the activity through the handler's data field.
            13 -> (((target as RecaptchaHandler).data) as PlaidAuthCallback).activity.loadingView.visibility =
                View.INVISIBLE
            // Hides the loading view, then calls setLoading(true) on the same activity, in that
            // order.
            14 -> {
                val handler = target as ForwardingHandler
                ((handler.target) as PlaidBalanceCallback).activity.loadingView.visibility =
                    View.INVISIBLE
                ((handler.target) as PlaidBalanceCallback).activity.setLoading(true)
            }
            15 -> {
                (((target as ScreenDataListener).target) as ViewPaymentMethods).apply {
                    // Resets the adapter's list data, then notifies a full data-set change so
                    // every row is rebound.
                    mAdapter.resetListData()
                    mAdapter.notifyDataSetChanged()
                }
            }
            16 -> (((target as FirebaseValueListener).target) as MirerioHomeScreen).progressHelper.dismissLoading()
            17 -> {
                // An empty collection lets run return normally; otherwise the value built from the
                // iterator is thrown.
                val iterator = (target as FirebaseAuth).d.iterator()
                if (iterator.hasNext()) {
                    throw a_2.k(iterator)
                }
            }
            18 -> ((target as CameraSessionCallback).owner as Camera2VideoFragment).run {
                // Sets the button background, raises the recording flag and starts the recorder
                // before the progress bar is shown.
                recordButton.setBackgroundResource(2131230857)
                isRecording = true
                mediaRecorder.start()
                progressBar.visibility = View.VISIBLE
                backButton.visibility = View.INVISIBLE

                // Counts the bar down from 100 to 0 linearly over 5000 ms, so after 2500 ms it
                // shows about 50; the animator is kept in recordingAnimator.
                recordingAnimator = ObjectAnimator.ofInt(progressBar, "progress", 100, 0).apply {
                    duration = 5000
                    interpolator = LinearInterpolator()
                    start()
                }
            }
            19 -> {
                val maintenance = target as Maintenance
                // Same dialog as kind 10, but with another message string and the Maintenance
                // activity as the context.
                DialogHelper.showMessageDialog(
                    maintenance.getString(2131886805),
                    maintenance.getString(2131887766),
                    maintenance,
                    null
                )
            }
            20 -> (target as ComposeView).owner.runPendingWork()
            21 -> {
                val task = target as BackgroundTask
                val holder = task.holder
                (holder.value as AppMeasurement).checkOnWorkerThread()
                val appMeasurement = holder.value as AppMeasurement
                appMeasurement.logger().verbose.log("Application going to the background")
                // The persisted backgrounded flag and the in-memory inBackground flag are set
                // together, so both agree after this branch.
                appMeasurement.preferences().appBackgrounded.set(true)
                appMeasurement.checkOnWorkerThread()
                appMeasurement.inBackground = true
                val appConfig = appMeasurement.app as MeasurementRuntime
                // While the config is not paused, the pending session task is cancelled and the
                // tracker is updated with the task's elapsed time.
                if (!appConfig.config.isPaused()) {
                    val elapsed = task.elapsedMillis
                    val sessionTracker = appMeasurement.sessionTracker
                    (sessionTracker.pendingTask as EncoderSession).cancel()
                    sessionTracker.update(false, false, elapsed)
                }
                val flagEnabled = zzpm.zza()
                val timestamp = task.timestampMillis
                // When zzpm.zza() and the LOG_BACKGROUND_TIME flag both hold, the timestamp is
                // only written to the debug log; otherwise an "_ab" event with origin "auto" and
                // an empty bundle is logged at that timestamp.
                if (flagEnabled && appConfig.config.isEnabled(null, MeasurementFlags.LOG_BACKGROUND_TIME)) {
                    appMeasurement.logger().debug.logWithArg(
                        "Application backgrounded at: timestamp_millis",
                        timestamp
                    )
                } else {
                    appMeasurement.events().logEvent(
                        "auto",
                        "_ab",
                        Bundle(),
                        timestamp
                    )
                }
            }
            22 -> {
                val uploader = target as Logger
                // Startup must happen on the scheduler's worker thread; each component is built,
                // initialized, then stored on the uploader, in a fixed order.
                uploader.scheduler().checkOnWorkerThread()
                uploader.uploadRunner = UploadRunner(uploader)
                val uploadComponent = UploadComponent(uploader)
                uploadComponent.initialize()
                uploader.uploadComponent = uploadComponent
                val settings = uploader.settingsHolder()
                val configHolder = uploader.configHolder
                // Throws if no config holder exists, before it is handed to the settings holder.
                Preconditions.checkNotNull(configHolder)
                settings.config = configHolder
                val serviceComponent = ServiceComponent(uploader)
                serviceComponent.initialize()
                uploader.serviceComponent = serviceComponent
                val alarmComponent = AlarmComponent(uploader)
                alarmComponent.initialize()
                uploader.alarmComponent = alarmComponent
                val jobComponent = JobComponent(uploader)
                jobComponent.initialize()
                uploader.jobComponent = jobComponent
                val receiverComponent = ReceiverComponent(uploader)
                receiverComponent.initialize()
                uploader.receiverComponent = receiverComponent
                uploader.composeView = ComposeView(uploader)
                // A count mismatch is only logged; startup still continues and marks the uploader
                // initialized.
                if (uploader.initializedComponents != uploader.expectedComponents) {
                    uploader.logger().error.logWithTwoArgs(
                        "Not all upload components initialized",
                        uploader.initializedComponents,
                        uploader.expectedComponents
                    )
                }
                // The initialized flag is raised before storage preparation, which requires an
                // initialized component.
                uploader.initialized = true
                uploader.scheduler().checkOnWorkerThread()
                val storedComponent = uploader.uploadComponent
                Logger.requireInitialized(storedComponent)
                storedComponent.prepareStorage()
                // A zero timer means it was never started, so it is seeded once with the
                // wall-clock time; a non-zero value is kept.
                if (uploader.serviceComponent.timer.get() == 0L) {
                    val timer = uploader.serviceComponent.timer
                    uploader.clock() as DefaultClock
                    timer.set(System.currentTimeMillis())
                }
                // Work queued before startup runs only after every component exists.
                uploader.runPendingWork()
            }
            23 -> {
                val appConfig = target as MeasurementRuntime
                val propertyUtils = appConfig.propertyUtils
                MeasurementRuntime.checkReady(propertyUtils)
                propertyUtils.checkOnWorkerThread()
                // Only an eligibility value of exactly 1 starts trigger registration, on a new
                // thread using an AddressDateConfirmListener of kind 3; any other value just logs
                // at info level.
                if (propertyUtils.eligibility() == 1L) {
                    val registry = appConfig.triggerRegistry
                    MeasurementRuntime.checkReady(registry)
                    val listener = AddressDateConfirmListener(3)
                    listener.target = registry
                    Thread(listener).start()
                } else {
                    val measurementLogger = appConfig.logger
                    MeasurementRuntime.checkReady(measurementLogger)
                    measurementLogger.info.log("registerTrigger called but app not eligible")
                }
            }
            // Dismisses the loading indicator of the error reporter reached through the listener's
            // review.
            24 -> (target as ScreeningCountListener).review.errorReporter.dismissLoading()
            else -> {
                val listener = target as WindowsOnDrawListener
                val references = listener.weakReferencedDecorViews
                val views = ArrayList<View>()
                // Keeps only decor views still strongly reachable; cleared references are skipped,
                // so an empty result makes context null and the branch does nothing.
                for (reference in (references as ArrayList<WeakReference<*>>)) {
                    val view = reference.get() as View?
                    if (view != null) {
                        views.add(view)
                    }
                }
                val lastView = views.lastOrNull()
                var item: SnapshotRecordedDataQueueItem? = null
                // The last live decor view supplies the context, density and theme for the
                // capture.
                val context: Context? = lastView?.context
                if (context != null) {
                    val density = context.resources.displayMetrics.density
                    val theme = context.theme
                    val value = TypedValue()
                    theme.resolveAttribute(android.R.attr.windowBackground, value, true)
                    val type = value.type
                    // only color values carry a usable background color
                    val number: Int? = if (type >= 28 && type <= 31) value.data else null
                    val backgroundColor: String? = if (number != null) {
                        // Moves the ARGB int to RGBA with a fixed ff alpha: 0xFF112233 becomes
                        // 0x112233FF and prints as #112233ff, while 0x000000FF prints as ff and is
                        // padded to #000000ff.
                        val rgba = ((number.toLong() shl 8) or 255L) and 0xffffffffL
                        val hex = rgba.toString(16)
                        "#" + hex.padStart(8, '0')
                    } else {
                        null
                    }
                    val systemService = context.getSystemService("window")
                    val manager = systemService as? WindowManager
                    val bounds: ScreenBounds
                    // Without a window manager the bounds fall back to all zeros.
                    if (manager == null) {
                        bounds = ScreenBounds(0L, 0L, 0L, 0L)
                    } else {
                        val height: Long
                        val width: Long
                        // Android 11 and later read the current window metrics; older versions
                        // read the default display size; both are converted from pixels with the
                        // screen density.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                            val currentWindowMetrics = manager.currentWindowMetrics
                            val rect = currentWindowMetrics.bounds
                            height = DimensionUtil.pxToDp(density, rect.bottom - rect.top)
                            width = DimensionUtil.pxToDp(density, rect.right - rect.left)
                        } else {
                            val point = Point()
                            manager.defaultDisplay.getSize(point)
                            height = DimensionUtil.pxToDp(density, point.y)
                            width = DimensionUtil.pxToDp(density, point.x)
                        }
                        bounds = ScreenBounds(0L, 0L, width, height)
                    }
                    val orientation = context.resources.configuration.orientation
                    val metadata = CaptureMetadata(bounds, orientation, density, backgroundColor)
                    val recorder = listener.recordedDataQueueHandler
                    val recordingContext = (recorder.state as SharedState).recordingContext()
                    // An item is queued only while a recording context exists; with none, item
                    // stays null and no traversal runs.
                    if (recordingContext != null) {
                        item = SnapshotRecordedDataQueueItem(recordingContext, metadata)
                        recorder.enqueue(item)
                    }
                    if (item != null) {
                        val internalLogger = listener.loggerSource.obtainLogger()
                        val interval = listener.methodCallSamplingRate
                        // The traversal runs as a RecordTask of kind 10, timed by TraceUtil under
                        // the listener's sampling rate.
                        val task = RecordTask(listener, item, views, metadata, 10)
                        @Suppress("UNCHECKED_CAST")
                        val records = TraceUtil.runTimed(
                            internalLogger,
                            WindowsOnDrawListener::class.java,
                            "Capture Record",
                            interval,
                            task
                        ) as List<Nothing>
                        // An empty result leaves the item's existing nodes in place.
                        if (!records.isEmpty()) {
                            item.nodes = records
                        }
                        item.isFinishedTraversal = true
                        // Once the traversal is marked finished, a ready item lets the queue
                        // handler consume its entries.
                        if (item.isReady()) {
                            listener.recordedDataQueueHandler.consume()
                        }
                        // The pending map's contents become the current map and pending is
                        // emptied, ready for the next capture.
                        val state = listener.captureState
                        val current = state.current as HashMap<Any?, Any?>
                        current.clear()
                        val pending = state.pending as HashMap<Any?, Any?>
                        current.putAll(pending)
                        pending.clear()
                    }
                }
            }
        }
    }
}
