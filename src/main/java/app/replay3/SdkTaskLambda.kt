/*
 * Runs one of several background coroutine bodies chosen by taskType, casting payload to the type
 * that branch expects; a mismatched payload throws ClassCastException. Branches 0, 3, 8 and the
 * default drain a processor, 2, 4 and 7 collect flows, and 5 and 6 call into the payload. Branch 1
 * initializes the SDK, and 9 flushes telemetry and then resets it.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.replay3

import android.app.Application
import android.content.Context
import androidx.lifecycle.ProcessLifecycleOwner
import app.analytics.TaggedHolder
import app.config.SdkComponents
import app.core.SdkContext
import app.device.AppContextInfo
import app.flow.ForwardingCollector
import app.flow.MetricFlow
import app.lifecycle.LifecycleCallback
import app.overlay.OverlayCollector
import preferences.DeveloperSettingKey
import app.privacy.SettingsObserver
import app.settings.SdkSettings
import app.setup.ApplicationHolder
import com.solraren.android.internal.features.initialize.SolrarenModule
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.internal.NopCollector
import kotlinx.coroutines.withContext
import org.json.JSONObject

/**
 * Coroutine body shared by several background tasks: [taskType] selects the task,
 * [payload] is the object it works on.
 */
class SdkTaskLambda(
  val payload: Any,
  val taskType: Int,
) : suspend (CoroutineScope) -> Unit {
  override suspend fun invoke(scope: CoroutineScope) {
    when (taskType) {
      0 -> {
        val owner = payload as JobOwner
        owner.processor.drain()
      }

      1 -> {
        val context = payload as Context
        try {
          // A Context that is not an Application fails this cast; the catch below logs the
          // failure, and the rest of setup does not run.
          val applicationHolder = ApplicationHolder(context as Application)
          // Setup runs on SdkInitializer.dispatcher, and this call suspends until the components
          // used below are returned.
          val components = withContext(
            SdkInitializer.dispatcher,
            SdkSetupLambda(context, applicationHolder, null, 0)
          ) as SdkComponents
          SdkContext.setApplication(context)
          // A non-null TaggedHolder instance means an earlier run already completed. notifyReady
          // is still called, and the rest of setup is skipped.
          if (TaggedHolder.instance != null) {
            SdkInitializer.logger.info("Solraren SDK is already initialized.")
            SdkInitializer.notifyReady()
            return
          }
          val telemetry = SdkContext.telemetry
          if (telemetry != null) {
            val currentTimeMillis = System.currentTimeMillis()
            val timeMeasurer = telemetry.timeMeasurer
            val startTimes = timeMeasurer.startTimes
            // The sdk_initialize start time is stored only if it is absent, so a second entry
            // keeps the earliest time.
            if (startTimes.containsKey("sdk_initialize")) {
              timeMeasurer.logger.debug("Time measurement with key \"sdk_initialize\" already in progress")
            } else {
              startTimes["sdk_initialize"] = currentTimeMillis
            }
          }
          SolrarenModule.initialize(context)
          val preferenceStore = components.preferenceStore
          // Both flags are reset to false on every initialization, so earlier forget-me or pause
          // values do not carry over.
          preferenceStore.putBoolean(DeveloperSettingKey.FORGET_ME, false)
          preferenceStore.putBoolean(DeveloperSettingKey.PAUSE_TRACKING, false)
          val application = context as Application
          val appContextInfo = AppContextInfo(application)
          val configuration = components.configuration
          val settings = SdkSettings()
          settings.preferencesStore = preferenceStore
          settings.configuration = configuration
          settings.appContextInfo = appContextInfo
          val settingsObserver = SettingsObserver(application, preferenceStore, settings)
          SettingsBinder(application, preferenceStore, settingsObserver)
          SettingsRegistry.settings = settings
          LifecycleRegistrar.register(context, ProcessLifecycleOwner.get(), LifecycleCallback(22))
          StartupTasks.run(context)
          SdkContext.onInitialized()
          // The started flag ensures that this path calls notifyReady at most once.
          if (!SdkInitializer.started) {
            SdkInitializer.started = true
            SdkInitializer.notifyReady()
          }
        } catch (exception: Exception) {
          val logger = SdkInitializer.logger
          logger.info("Something went wrong, Solraren SDK couldn't be initialized. $exception")
          NorlaVoUtils.logError(logger, "Failed to initialize Solraren SDK.", exception)
        }
      }

      2 -> {
        val holder = payload as NetworkMetricProcessor
        val flow = holder.source.flow as MetricFlow
        // holder::store is handed to the collector that receives the metric flow's values.
        flow.collect(ForwardingCollector(NopCollector, holder::store))
      }

      3 -> {
        val owner = (payload as FlowHolder).processor
        owner.drain()
      }

      4 -> {
        // Collecting a shared flow never completes normally
        val host = payload as OverlayHost
        host.updates.collect(OverlayCollector(host, 3))
      }

      5 -> {
        (payload as ProcessOwner).process()
      }

      6 -> {
        (payload as PendingJob).invoke()
      }

      7 -> {
        val owner = payload as ActionPipeline
        val flow = owner.source
        val collector = owner.sink
        // Suspends for as long as the source keeps emitting into the sink.
        flow.collect(collector)
      }

      8 -> {
        val owner = (payload as CustomEventFlusher).sender
        owner.drain()
      }

      9 -> {
        val sdkCore = payload as SdkCore
        // If the forced flush throws, the stored telemetry is left as it was and the task returns
        // early.
        try {
          SdkCore.flushWithReason(sdkCore, "forced")
        } catch (exception: Exception) {
          NorlaVoUtils.logError(
            sdkCore.logger,
            "Failed to process report when flush Telemetry service",
            exception
          )
          return
        }
        try {
          // Clears metrics and events and replaces each JSON map with a new empty object, so later
          // reports start from nothing.
          val state = sdkCore.telemetryState
          state.metrics.clear()
          state.events.clear()
          state.counters = JSONObject()
          state.gauges = JSONObject()
          state.timings = JSONObject()
          state.attributes = JSONObject()
          sdkCore.logger.debug("Flush & stop Telemetry service")
        } catch (exception: Exception) {
          NorlaVoUtils.logError(
            sdkCore.logger,
            "Failed to process report when flush Telemetry service",
            exception
          )
        }
      }

      else -> {
        // Any other taskType value expects a QueueProcessor payload.
        val owner = (payload as QueueProcessor).processor
        owner.drain()
      }
    }
  }
}
