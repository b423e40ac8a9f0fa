/*
 * Runs one of seven jobs chosen by kind, and reads its inputs from five untyped slots whose
 * meaning changes with each kind. Kind 0 picks a file task from the previous and new Consent and
 * then swaps the orchestrator's current FileOrchestrator. Kind 1 paints a drawable copy into a
 * bitmap and then either processes the encoded regions or completes a MappingContext. Kind 5 fills
 * an AtomicReference and releases a CountDownLatch, and the else branch reads a JSON field over
 * HTTP and wakes a waiter on a Condition. Kinds 2 and 4 forward every slot to static handlers, and
 * kind 3 starts credit-report enrollment only for a live activity. Each slot is cast at run time,
 * so a wrong combination fails with ClassCastException inside run.
 */
package app.telemetry.tasks

import android.graphics.Canvas
import android.graphics.PorterDuff
import android.view.View
import androidx.fragment.app.J_2
import app.analytics.TaggedHolder
import app.applications.CreditReportEnrollmentManager
import app.pellatia.PellaTiaCallback
import app.pellatia.PellaTiaViewModel
import app.quarara.lifecycle.ComposeDispatchLambda
import app.util.ServiceHandler
import com.TelleTor.TelleTor2.Home.TenantInviteCallback
import consent.Consent
import diagnostics.InternalLogger
import diagnostics.LogTarget
import drawing.CanvasFactory
import graphics.messages.BitmapErrorMessage
import app.core5.MultiTypeHolder
import imaging.BitmapProcessor
import io.intercom.android.sdk.Intercom
import io.intercom.android.sdk.overlay.OverlayPresenter
import io.sentry.H_2
import io.sentry.android.core.ViewHierarchyEventProcessor
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.h1_2
import io.sentry.protocol.F_2
import io.sentry.protocol.G_2
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.CountDownLatch
import java.util.concurrent.atomic.AtomicReference
import java.util.concurrent.locks.Condition
import java.util.concurrent.locks.ReentrantLock
import keys.PublicKeyUtils
import lists.ListUtils
import logging.LogHelper
import mapping.MappingContext
import com.TelleTor.TelleTor2.Home.ApartmentInfo
import org.json.JSONObject
import kotlin.jvm.internal.z_2
import telemetry.files.FileOrchestrator
import telemetry.files.SafeFileChecker

/**
 * Runnable that performs one of several tasks selected by [kind], using the captured values.
 */
class DispatchTask(
    val subject: Any?,
    val context: Any?,
    val payload: Any?,
    val extra: Any?,
    val extraTwo: Any?,
    val kind: Int,
) : Runnable {

    /**
     * The typed constructor fixes the slot order for kind 0: previousConsent goes to context,
     * newConsent to payload, previousOrchestrator to extra and newOrchestrator to extraTwo, which
     * is exactly the order run() reads them back.
     */
    constructor(
        orchestrator: ConsentOrchestrator,
        previousConsent: Consent?,
        previousOrchestrator: FileOrchestrator,
        newConsent: Consent,
        newOrchestrator: FileOrchestrator,
    ) : this(orchestrator, previousConsent, newConsent, previousOrchestrator, newOrchestrator, 0)

    override fun run() {
        when (kind) {
            0 -> {
                val activity = subject as ConsentOrchestrator
                val prevState = context as Consent?
                val prevDataStore = extra as FileOrchestrator
                val newState = payload as Consent
                val newDataStore = extraTwo as FileOrchestrator

                val migrator = activity.migrator
                val pair = prevState to newState
                val logger = migrator.logger as InternalLogger
                val fileChecker = migrator.fileChecker as SafeFileChecker
                val task: Runnable = when {
                    // A first consent of any value, or PENDING to NOT_GRANTED, schedules work on
                    // the previous directory only; for example, null to GRANTED passes
                    // prevDataStore.directory().
                    pair == (null to Consent.PENDING) || pair == (null to Consent.GRANTED) || pair == (null to Consent.NOT_GRANTED) || pair == (Consent.PENDING to Consent.NOT_GRANTED) -> {
                        FileDelayTask(prevDataStore.directory(), fileChecker, logger)
                    }

                    // Leaving GRANTED or NOT_GRANTED for PENDING targets the new directory
                    // instead.
                    pair == (Consent.GRANTED to Consent.PENDING) || pair == (Consent.NOT_GRANTED to Consent.PENDING) -> {
                        FileDelayTask(newDataStore.directory(), fileChecker, logger)
                    }

                    // Only PENDING to GRANTED touches both directories, with the previous one
                    // first and the new one second.
                    pair == (Consent.PENDING to Consent.GRANTED) -> {
                        FileCheckTask(prevDataStore.directory(), newDataStore.directory(), fileChecker, logger)
                    }

                    // Unchanged states, and moves between GRANTED and NOT_GRANTED in either
                    // direction, get IndexedTask(0), the same task the else branch ends with.
                    pair == (Consent.PENDING to Consent.PENDING) ||
                        pair == (Consent.GRANTED to Consent.GRANTED) ||
                        pair == (Consent.GRANTED to Consent.NOT_GRANTED) ||
                        pair == (Consent.NOT_GRANTED to Consent.NOT_GRANTED) ||
                        pair == (Consent.NOT_GRANTED to Consent.GRANTED) -> {
                        IndexedTask(0)
                    }

                    else -> {
                        // Any pair not listed above is logged at level 4 to the MAINTAINER and
                        // TELEMETRY targets with both states, and then runs IndexedTask(0).
                        LogHelper.logToTargets(
                            migrator.logger as InternalLogger,
                            4,
                            ListUtils.listOf(arrayOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY)),
                            ComposeDispatchLambda(7, prevState, newState),
                            null,
                            false,
                            null,
                            56,
                        )
                        IndexedTask(0)
                    }
                }
                // The chosen task runs on this thread before currentOrchestrator changes; the file
                // tasks shown here schedule their work through DelayedRunner with a 500 ms delay
                // instead of doing it inline.
                task.run()
                activity.currentOrchestrator = newDataStore
            }

            1 -> {
                val vh = subject as TaggedHolder
                val resources = context as android.content.res.Resources
                val bitmap = payload as android.graphics.Bitmap
                val drawable = extra as android.graphics.drawable.Drawable
                val args = extraTwo as ServiceHandler

                // The copy comes from constantState, so setBounds below does not resize the
                // caller's drawable, and copying current.state keeps the same visual state. A null
                // constantState leaves drawableCopy null, which skips drawing and goes straight to
                // completion.
                val drawableCopy = drawable.constantState?.newDrawable(resources)?.apply {
                    state = drawable.current.state
                }

                val factory = vh.canvasFactory as CanvasFactory
                // Canvas(bitmap) rejects immutable bitmaps, so a recycled or immutable bitmap is
                // logged and skipped before construction is tried.
                val canvas = if (bitmap.isRecycled || !bitmap.isMutable) {
                    LogHelper.log(factory.logger, 5, LogTarget.MAINTAINER, BitmapErrorMessage.CANVAS_RECYCLED_ERROR, null, false, 56)
                    null
                } else {
                    try {
                        Canvas(bitmap)
                    } catch (t: IllegalStateException) {
                        LogHelper.log(factory.logger, 5, LogTarget.MAINTAINER, BitmapErrorMessage.CANVAS_CREATE_ERROR, t, false, 48)
                        null
                    } catch (t: RuntimeException) {
                        LogHelper.log(factory.logger, 5, LogTarget.MAINTAINER, BitmapErrorMessage.CANVAS_CREATE_FALLBACK_ERROR, t, false, 48)
                        null
                    }
                }

                val info = args.secondary as MultiTypeHolder
                if (canvas != null && drawableCopy != null) {
                    // MULTIPLY with a fully transparent colour multiplies every channel and the
                    // alpha by zero, which clears the bitmap before the drawable is painted.
                    canvas.drawColor(android.graphics.Color.TRANSPARENT, PorterDuff.Mode.MULTIPLY)
                    // The bounds match the canvas, so the drawable is stretched to the full bitmap
                    // size.
                    drawableCopy.setBounds(0, 0, canvas.width, canvas.height)
                    drawableCopy.draw(canvas)

                    val fragmentFactory = args.primary as BitmapProcessor
                    val regions = fragmentFactory.encoder.encode(bitmap)
                    // With no encoded regions there is nothing to process, so the MappingContext
                    // is completed at once; the same completion runs when drawing was not
                    // possible.
                    if (regions.size == 0) {
                        ((info.secondary as ServiceHandler).tertiary as MappingContext).complete()
                    } else {
                        fragmentFactory.process(args.tertiary as android.graphics.drawable.Drawable, bitmap, regions, true, info)
                    }
                } else {
                    ((info.secondary as ServiceHandler).tertiary as MappingContext).complete()
                }
            }

            2 -> {
                TenantInviteCallback.showApplicationPopup(subject as TenantInviteCallback, context as String, payload as String, extra as String, extraTwo as String)
            }

            3 -> {
                val group = subject as J_2
                // Returns before anything else when group is finishing or destroyed, so no
                // enrollment manager is created for it.
                if (group.isFinishing || group.isDestroyed) {
                    return
                }
                // Null IDs default to 0L, and both are handed to PellaTiaCallback together with
                // the same manager that starts enrollment.
                val applicationId = context as Long? ?: 0L
                val reportId = payload as Long? ?: 0L
                val viewModel = extra as PellaTiaViewModel
                val manager = CreditReportEnrollmentManager(group, extraTwo as ApartmentInfo)
                manager.enrollCreditReportForSetup(
                    null,
                    null,
                    PellaTiaCallback(group, viewModel, manager, applicationId, reportId),
                )
            }

            4 -> {
                OverlayPresenter.c(subject as OverlayPresenter, context as String, payload as List<*>, extra as Intercom.Visibility, extraTwo as android.app.Activity)
            }

            5 -> {
                val result = subject as AtomicReference<Any?>
                val root = context as View
                val filter = payload as List<*>
                val latch = extra as CountDownLatch
                try {
                    // windows holds exactly one entry, the value returned for root, and rootNode
                    // wraps that list before result is set.
                    val windows = ArrayList<G_2>(1)
                    val rootNode = F_2("android_view_system", windows)
                    val builder = ViewHierarchyEventProcessor.b(root)
                    windows.add(builder)
                    ViewHierarchyEventProcessor.a(root, builder, filter)
                    // result is set before countDown, so a thread released by the latch sees
                    // rootNode. If anything throws, neither step happens, and the Throwable goes
                    // to options with h1_2.ERROR.
                    result.set(rootNode)
                    latch.countDown()
                } catch (t: Throwable) {
                    val options = extraTwo as H_2
                    options.d(h1_2.ERROR, "Failed to process view hierarchy.", t)
                }
            }

            else -> {
                val countryLock = extraTwo as Condition
                val subjectUrl = subject as URL
                val result = context as z_2
                val field = payload as String
                val lock = extra as ReentrantLock
                // openConnection sits outside the try, so a failure there leaves run without
                // disconnecting or signalling.
                val connection = subjectUrl.openConnection() as HttpURLConnection
                try {
                    // The whole body is read into memory, and the named field's value is stored in
                    // result.a; optString does not throw when the field is absent.
                    val text = connection.inputStream.bufferedReader().readText()
                    connection.inputStream.close()
                    result.a = JSONObject(text).optString(field)
                } catch (e: Exception) {
                    // Any exception is logged under PublicKeyUtils's class name, with a fixed
                    // message when the exception carries none.
                    SentryLogcatAdapter.d(PublicKeyUtils::class.java.name, e.message ?: "Error getting public key")
                } finally {
                    connection.disconnect()
                    // Condition.signal requires holding its ReentrantLock, so the lock is held
                    // just around the signal, and because this sits in finally, the waiter is
                    // woken on success and failure alike.
                    lock.lock()
                    try {
                        countryLock.signal()
                    } finally {
                        lock.unlock()
                    }
                }
            }
        }
    }

}
