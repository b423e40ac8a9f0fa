/*
 * Runs one of four queued jobs chosen by kind, with target, arg and payload reinterpreted for each
 * job. The jobs package encoded video output from a MediaCodec, report a cached native crash to
 * either the RUM or the logs feature, query subscription purchases through a billing wrapper, and
 * deliver an activity result to an ActivityResultRegistry. The crash job records which report
 * target ran in flags on the crash handler. The cached crash data is cleared only after both
 * targets have run.
 */
package app.quarara

import android.content.Context
import android.media.MediaCodec
import androidx.activity.result.ActivityResultRegistry
import billing.BillingCallback
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.appevents.iap.InAppPurchaseAutoLogger
import billing.ProductType
import core.SdkFeature
import com.facebook.internal.instrument.crashshield.CrashShieldHandler
import enums.UnboxedEnums
import feature.FeatureScope
import io.sentry.android.core.SentryLogcatAdapter
import java.io.Serializable
import java.util.Locale
import kotlin.jvm.internal.Ref
import lambdas.ValueLookup
import logapi.LogTarget
import logging.LogCalls
import ndk.NdkCrashHandler
import ndk.NdkLogMessages
import sdk.SdkCore

/**
 * kind selects the branch in run; arg carries a buffer index, a report-target enum value, a
 * billing client version or a request code depending on that branch.
 */
class DispatchTask(
    val target: Any,
    val arg: Int,
    val payload: Any?,
    val kind: Int,
) : Runnable {

    /**
     * Builds the crash job: reportTarget goes into arg and the SdkCore into payload, with kind
     * fixed to 1.
     */
    constructor(writer: NdkCrashHandler, result: SdkCore, reportTarget: Int) :
        this(writer, reportTarget, result, 1)

    override fun run() {
        when (kind) {
            0 -> {
                val it = target as EncoderCallback
                val bufferIndex = arg
                val info = payload as MediaCodec.BufferInfo
                val s = it.encoder
                // Reading, releasing and notifying all happen while holding the encoder lock, and
                // nothing is read once isRunning is false.
                synchronized(s.lock) {
                    if (!s.isRunning()) return
                    val outputBuffers = (s.codecHolder.codec as MediaCodec).getOutputBuffer(bufferIndex) ?: return
                    // Copies info.size bytes out of the output buffer, so result holds exactly
                    // this chunk.
                    val result = ByteArray(info.size)
                    outputBuffers.get(result, 0, info.size)
                    var error: Error? = null
                    var spsPPSNALPayload: ByteArray? = null
                    // A codec-config buffer is stored for later key frames but not emitted itself,
                    // since spsPPSNALPayload and error both stay null.
                    if (info.flags and MediaCodec.BUFFER_FLAG_CODEC_CONFIG != 0) {
                        s.codecConfig = result
                        // SPS NAL unit (type 7): set bit 0x10 of byte 6
                        if (result[4].toInt() and 0x1F == 0x7) {
                            result[6] = (result[6].toInt() or 0x10).toByte()
                        }
                    } else if (info.flags and MediaCodec.BUFFER_FLAG_KEY_FRAME != 0) {
                        val sps = s.codecConfig
                        if (sps == null) {
                            SentryLogcatAdapter.e("QuararaIO", "Encoder produced a key frame without SPS and PPS data")
                            error = Error("Encoder produced a key frame without SPS and PPS data")
                        } else {
                            spsPPSNALPayload = ByteArray(info.size + sps.size)
                            System.arraycopy(sps, 0, spsPPSNALPayload, 0, sps.size)
                            System.arraycopy(result, 0, spsPPSNALPayload, s.codecConfig!!.size, info.size)
                        }
                    } else {
                        spsPPSNALPayload = result
                    }
                    (s.codecHolder.codec as MediaCodec).releaseOutputBuffer(bufferIndex, false)
                    if (spsPPSNALPayload != null) {
                        s.listener?.onEncodedFrame(s, spsPPSNALPayload)
                    } else if (error != null) {
                        s.onError(error)
                    }
                }
            }
            1 -> {
                val writer = target as NdkCrashHandler
                val result = payload as SdkCore
                val signal = arg
                val re = writer.lastNdkCrashLog
                if (re != null) {
                    val lastViewEvent = writer.lastViewEvent
                    val userInfo = writer.lastUserInfo
                    val networkInfo = writer.lastNetworkInfo
                    val stackTrace = re.stacktrace

                    val threads = result.features

                    val crashLogMsg = String.format(
                        Locale.US,
                        "NDK crash detected with signal: %s",
                        re.signalName,
                    )

                    // ordinal 0 reports to the "rum" feature, ordinal 1 to the "logs" feature
                    val reportType = UnboxedEnums.ordinalOf(signal)

                    // Ordinal 1 takes the logs branch below, ordinal 0 falls to the RUM branch,
                    // and any other ordinal sends nothing.
                    if (reportType != 0) {
                        if (reportType == 1) {
                            // The logs report always carries the stack and source type; session,
                            // application and view ids are added only when all three parse out of
                            // the last view event, and a parse failure is logged and treated like
                            // missing ids.
                            val globalAttrs = if (lastViewEvent != null) {
                                try {
                                    val lookup = ValueLookup(lastViewEvent, 10)
                                    Triple(
                                        lookup.invoke("application") as String?,
                                        lookup.invoke("session") as String?,
                                        lookup.invoke("view") as String?,
                                    )
                                } catch (@Suppress("TooGenericExceptionCaught") e: Exception) {
                                    LogCalls.log(
                                        writer.internalLogger,
                                        4,
                                        LogTarget.MAINTAINER,
                                        NdkLogMessages.lastViewEventParseError,
                                        e,
                                        false,
                                        48,
                                    )
                                    Triple(null, null, null)
                                }
                                    .let { (app, session, view) ->
                                        if (app != null && session != null && view != null) {
                                            mapOf(
                                                Pair("session_id", session),
                                                Pair("application_id", app),
                                                Pair("view.id", view),
                                                Pair("error.stack", stackTrace),
                                                Pair("error.source_type", writer.sourceType),
                                            )
                                        } else {
                                            mapOf(
                                                Pair("error.stack", stackTrace),
                                                Pair("error.source_type", writer.sourceType),
                                            )
                                        }
                                    }
                            } else {
                                mapOf(
                                    Pair("error.stack", stackTrace),
                                    Pair("error.source_type", writer.sourceType),
                                )
                            }

                            // A missing logs feature is reported through the internal logger
                            // instead of failing; the target is still marked as handled below.
                            val log = threads["logs"] as FeatureScope?
                            if (log != null) {
                                val logAttrs = mapOf(
                                    Pair("loggerName", "ndk_crash"),
                                    Pair("type", "ndk_crash"),
                                    Pair("message", crashLogMsg),
                                    Pair("attributes", globalAttrs),
                                    Pair("timestamp", re.timestamp),
                                    Pair("networkInfo", networkInfo),
                                    Pair("userInfo", userInfo),
                                )
                                (log as SdkFeature).sendEvent(logAttrs)
                            } else {
                                LogCalls.log(
                                    writer.internalLogger,
                                    3,
                                    LogTarget.USER,
                                    NdkLogMessages.logsFeatureMissing,
                                    null,
                                    false,
                                    56,
                                )
                            }
                        }
                    } else if (lastViewEvent != null) {
                        // The RUM report is sent only when a last view event exists, and it
                        // forwards that event whole rather than extracting ids from it.
                        val log = threads["rum"] as FeatureScope?
                        if (log != null) {
                            val rumAttrs = mapOf(
                                Pair("type", "ndk_crash"),
                                Pair("sourceType", writer.sourceType),
                                Pair("timestamp", re.timestamp),
                                Pair("timeSinceAppStartMs", re.timeSinceAppStartMs),
                                Pair("signalName", re.signalName),
                                Pair("stacktrace", re.stacktrace),
                                Pair("message", crashLogMsg),
                                Pair("lastViewEvent", lastViewEvent),
                            )
                            (log as SdkFeature).sendEvent(rumAttrs)
                        } else {
                            LogCalls.log(
                                writer.internalLogger,
                                3,
                                LogTarget.USER,
                                NdkLogMessages.rumFeatureMissing,
                                null,
                                false,
                                56,
                            )
                        }
                    }
                }

                // The handled flag is set for this target even when no crash log was cached or no
                // feature was available to receive it.
                when (UnboxedEnums.ordinalOf(signal)) {
                    0 -> {
                        writer.rumHandled = true
                    }
                    1 -> {
                        writer.logsHandled = true
                    }
                }

                // Whichever target runs second clears the four cached fields: after the RUM job
                // sets rumHandled, a later logs job sets logsHandled and nulls them, so any later
                // job finds no cached crash log and sends nothing.
                if (writer.rumHandled && writer.logsHandled) {
                    writer.lastViewEvent = null
                    writer.lastNetworkInfo = null
                    writer.lastUserInfo = null
                    writer.lastNdkCrashLog = null
                }
            }
            2 -> {
                val clientRef = target as Ref.ObjectRef<*>
                val billingClientVersion = arg
                val context = payload as Context
                // Skipped while CrashGuard reports InAppPurchaseAutoLogger as crashing. Any throwable goes
                // to CrashGuard and is not propagated.
                if (!CrashShieldHandler.isObjectCrashing(InAppPurchaseAutoLogger::class.java)) {
                    // The billing wrapper is read from clientRef only when this runs, so it uses
                    // whatever element was stored by then; the context and billing client version
                    // go into the callback.
                    try {
                        (clientRef.element as InAppPurchaseBillingClientWrapper).queryPurchase(
                            ProductType.SUBS,
                            BillingCallback(context, billingClientVersion, 1),
                        )
                    } catch (e: Throwable) {
                        CrashShieldHandler.handleThrowable(e, InAppPurchaseAutoLogger::class.java)
                    }
                }
            }
            else -> {
                val task = target as ActivityResultRegistry
                // arg is the request code and payload the result value; a null payload is passed
                // on as a null result.
                task.dispatchResult(arg, payload as Serializable?)
            }
        }
    }
}
