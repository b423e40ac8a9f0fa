/*
 * Routes Android lifecycle callbacks to one of several components, chosen by the integer `kind`
 * given at construction, with `target` cast to the type that kind expects. Kind 1 sends SdkCore
 * telemetry on create, start and stop. Kinds 3 and 4 add session replay foreground and background
 * events under a lock on the holder's state. Kinds 0, 2, 5 and 6 each act on a single callback:
 * flush, SDK start-up, continuation resume and overlay release. Any other kind drives remote
 * configuration on create and resume. A `target` whose type does not match `kind` fails with
 * ClassCastException when the first handled callback arrives.
 */
package app.logmonitor

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import sdk.init.SdkBootstrap
import com.solraren.android.internal.features.initialize.AutoStart
import config.ConfigStore
import configfetch.ConfigFetcher
import configmodel.ClientSettings
import configmodel.ConfigJson
import configmodel.GeneralSettings
import configmodel.JsonProjectConfiguration
import configmodel.ProjectConfiguration
import configmodel.ProjectConfigurations
import configmodel.SessionSettings
import core.ContextChecks
import core.EventLogger
import core.EventRecord
import core.LogFlushTask
import core.LogHelper
import app.replay3.OverlayController
import app.replay3.SdkCore
import core.SdkInitTask
import core.SdkInitializer
import core.SessionReplayStateHolder
import core.StorageUploader
import core.Telemetry
import app.replay3.ViewAttachListener
import featureflags.SdkSettingsCheck
import fetch.ConfigFetchTask
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.serialization.SerializationException
import app.analytics.TaggedHolder
import preferences.DeveloperSettingKey
import remoteconfig.RemoteConfigLoader
import screenshot.ScreenshotScheduler
import sdk.SdkSettings
import session.events.EventCallback
import telemetry.TelemetryEvent
import telemetryupload.TelemetryFlushTask

/**
 * Lifecycle observer shared by several components; [kind] tells which component
 * [target] is and how each lifecycle event is handled for it.
 */
class AppLifecycleObserver(target: Any, kind: Int) : DefaultLifecycleObserver {
    /**
     * Each override switches on this value. Cases 0 to 6 are explicit, and any other number falls
     * into the remote-config `else` branch.
     */
    val kind = kind
    /**
     * Kept as Any and cast inside each branch, so a wrong type is only detected when that branch
     * runs.
     */
    val target = target

    /**
     * Runs for kind 4 on start. `owner` is not read.
     */
    private fun onForeground(owner: LifecycleOwner) {
        val norlaVoManager: SessionReplayStateHolder = target as SessionReplayStateHolder
        // Holding the state object's monitor makes the append and its log line one step relative
        // to any other code that locks the same object.
        synchronized(norlaVoManager.state) {
            // 2 marks a foreground state event
            val event = EventRecord(2, System.currentTimeMillis())
            norlaVoManager.state.events.addEvent(event)

            norlaVoManager.state.logger.info("Session Replay state event added: FOREGROUND")
        }
    }

    /**
     * Runs for kind 4 on stop. The background event is recorded before `stop` is called.
     */
    private fun onBackground(owner: LifecycleOwner) {
        val norlaVoManager: SessionReplayStateHolder = target as SessionReplayStateHolder
        synchronized(norlaVoManager.state) {
            // 1 marks a background state event
            val event = EventRecord(1, System.currentTimeMillis())
            norlaVoManager.state.events.addEvent(event)

            norlaVoManager.state.logger.info("Session Replay state event added: BACKGROUND")
        }

        // Called after the synchronized block ends, so the lock is not held while stopping.
        norlaVoManager.stop()
    }

    /**
     * Only kinds 1, 2 and the `else` case do work here. The remaining cases defer to the default
     * no-op.
     */
    override fun onCreate(owner: LifecycleOwner) {
        when (this.kind) {
            0 -> {
                super.onCreate(owner)
            }
            1 -> {
                val sdkCore: SdkCore = this.target as SdkCore
                // A telemetry failure is caught and logged, so it never escapes the lifecycle
                // callback.
                try {
                    val telemetry: Telemetry = sdkCore.telemetry
                    telemetry.send(TelemetryEvent("start", 1L))
                } catch (t: Throwable) {
                    LogHelper.logError(sdkCore.logger, "Telemetry onCreate life cycle event failed", t)
                }
            }
            2 -> {
                val autoStart: AutoStart = this.target as AutoStart
                val context = autoStart.context
                // When the context is null or fails ContextChecks.isValid, nothing below runs, not
                // even the started flag.
                if (context != null && ContextChecks.isValid(context)) {
                    // The flag is set before the init task is launched.
                    StorageUploader.started = true
                    val applicationContext = context.applicationContext
                    if (applicationContext != null) {
                        // Dispatchers.Main.immediate starts the task in place, without a
                        // re-dispatch, when the caller is already on the main thread.
                        SdkInitializer.scope.launch(
                            Dispatchers.Main.immediate,
                            block = SdkInitTask(applicationContext, null, 1) as suspend CoroutineScope.() -> Unit
                        )
                    } else {
                        // Only the init launch is skipped. The start event and the uploader below
                        // still run.
                        SdkInitializer.logger.error("Could not initialize ExampleAnalytics SDK because application context is null.")
                    }
                    // Emitted whether or not the init task was launched.
                    SdkBootstrap.emitEvent("start")
                    val runnable = EventCallback(context, 0)
                    StorageUploader.start(false, runnable)
                }
            }
            3 -> {
                super.onCreate(owner)
            }
            4 -> {
                super.onCreate(owner)
            }
            5 -> {
                super.onCreate(owner)
            }
            6 -> {
                super.onCreate(owner)
            }
            else -> {
                // For the fallback kinds, creation only fires the loader's fetched callback.
                val hotReloadTouchListener: RemoteConfigLoader = this.target as RemoteConfigLoader
                hotReloadTouchListener.onConfigFetched.invoke()
            }
        }
    }

    /**
     * Ignores `kind`, so destruction is a no-op for every component.
     */
    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
    }

    /**
     * Ignores `kind`, so pause is a no-op for every component.
     */
    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
    }

    override fun onResume(owner: LifecycleOwner) {
        // Only the `else` case does work on resume.
        when (this.kind) {
            0 -> {
                super.onResume(owner)
            }
            1 -> {
                super.onResume(owner)
            }
            2 -> {
                super.onResume(owner)
            }
            3 -> {
                super.onResume(owner)
            }
            4 -> {
                super.onResume(owner)
            }
            5 -> {
                super.onResume(owner)
            }
            6 -> {
                super.onResume(owner)
            }
            else -> {
                val hotReloadTouchListener: RemoteConfigLoader = this.target as RemoteConfigLoader
                val configStore: ConfigStore = hotReloadTouchListener.configStore
                if (configStore.isFeatureEnabled("log_recording_status")) {
                    // Defaults to 0 when no update time has been stored.
                    val updatedAt: Long = configStore.preferences.sharedPreferences.getLong("RAW_CONFIGURATION_UPDATED_AT", 0L)
                    val configuration: ProjectConfiguration? = configStore.currentConfig()
                    // A missing configuration or missing client settings yields an empty list,
                    // which joins to an empty string.
                    val blockedVersions: List<Any?> = configuration?.clientSettings?.blockedVersions ?: emptyList()
                    // Example: blocked versions 1.0 and 1.1 join to "1.0/1.1", and an etag stored
                    // as "abc" in quotes is logged as abc.
                    val valuesToLog = mapOf(
                        "blockedVersions" to blockedVersions.joinToString(separator = "/"),
                        "etag" to configStore.etag.replace("\"", ""),
                        "configTimesamp" to updatedAt
                    )

                    EventLogger.log("Version allowed", valuesToLog)
                    ConfigStore.logger.info("Version allowed logged")
                }
                // A new scheduler and fetcher are built on every resume. This class keeps no fetch
                // state between resumes.
                val screenshotScheduler: ScreenshotScheduler = ScreenshotScheduler()
                val networkClient = hotReloadTouchListener.networkHolder.value
                val manager: ConfigFetcher = ConfigFetcher(configStore, networkClient, screenshotScheduler)
                val packageName = hotReloadTouchListener.application.packageName
                val onConfigFetched = hotReloadTouchListener.onConfigFetched
                val currentConfigStore: ConfigStore = manager.configStore
                val currentTime: Long = System.currentTimeMillis()
                // Defaults to the current time, so with no stored timestamp the age is 0 and the
                // configuration is never treated as expired.
                val createdAt: Long = currentConfigStore.preferences.getLong(DeveloperSettingKey.RAW_CONFIGURATION_UPDATED_AT, currentTime)
                // Configurations older than seven days are replaced by an empty one.
                if (currentTime - createdAt >= (604800000.toLong())) {
                    manager.logger.info("Config expired, replacing with an empty config until we fetch a new one")
                    // The etag is cleared before the empty configuration is built and saved.
                    currentConfigStore.etag = ""
                    // Each of the three settings objects uses its defaults. They are nested as
                    // ProjectConfiguration, then ProjectConfigurations, then
                    // JsonProjectConfiguration.
                    val project: SessionSettings = SessionSettings()
                    val latestBuild: ClientSettings = ClientSettings()
                    val appInfo: GeneralSettings = GeneralSettings()
                    val app: ProjectConfiguration = ProjectConfiguration(appInfo, project, latestBuild)
                    val endpoints: ProjectConfigurations = ProjectConfigurations(app)
                    val jsonPayload: JsonProjectConfiguration = JsonProjectConfiguration(endpoints)
                    // Only SerializationException and IllegalArgumentException become null here.
                    // Any other exception propagates out of onResume.
                    val json: String? = try {
                        ConfigJson.json.encodeToString(JsonProjectConfiguration.serializer(), jsonPayload)
                    } catch (e: SerializationException) {
                        ConfigJson.logger.error("Failed to serialise JSON project configuration as Json", e)
                        null
                    } catch (e: IllegalArgumentException) {
                        ConfigJson.logger.error("Failed to serialise JSON project configuration as Json", e)
                        null
                    }
                    // When serialisation fails, the stored raw configuration is left as it was,
                    // while the etag has already been cleared.
                    if (json != null) {
                        currentConfigStore.saveRawConfiguration(json)
                    } else {
                        ConfigStore.logger.info("Can not create empty config")
                    }
                }
                // The fetch address is derived from the application's package name.
                val configUrl = "https://mobile-production.sdk-config.example/android/config/v2/$packageName.json"
                val fetchTask = ConfigFetchTask(manager, configUrl, hotReloadTouchListener.projectId, packageName, onConfigFetched, null)
                // Launched after any expiry replacement, so an expired store has already been
                // emptied when the fetch task starts. No dispatcher is passed, so the task uses
                // the context of `manager.scope`.
                manager.scope.launch(block = fetchTask as suspend CoroutineScope.() -> Unit)
            }
        }
    }

    /**
     * Kinds 1, 3, 4 and 5 act on start. The remaining cases defer to the default.
     */
    override fun onStart(owner: LifecycleOwner) {
        when (this.kind) {
            0 -> {
                super.onStart(owner)
            }
            1 -> {
                val sdkCore: SdkCore = this.target as SdkCore
                try {
                    // The flag is consumed once: the first start after it is set skips the refresh
                    // and telemetry, and later starts send them.
                    if (sdkCore.skipNextStart) {
                        sdkCore.skipNextStart = false
                    } else {
                        sdkCore.refresh()
                        val telemetry: Telemetry = sdkCore.telemetry
                        // This start time is what the duration sent in onStop subtracts from.
                        telemetry.startTime = telemetry.clock.invoke().toLong()
                        telemetry.send(TelemetryEvent("foreground", 1L))
                    }
                } catch (t: Throwable) {
                    LogHelper.logError(
                        sdkCore.logger,
                        "Telemetry onStart life cycle event failed",
                        t
                    )
                }
            }
            2 -> {
                super.onStart(owner)
            }
            3 -> {
                val viewTreeObserver = this.target as ViewAttachListener
                // Same foreground event as onForeground, but locking and recording on a
                // ViewAttachListener's state.
                synchronized(viewTreeObserver.state) {
                    val event = EventRecord(2, System.currentTimeMillis())
                    viewTreeObserver.state.events.addEvent(event)

                    viewTreeObserver.state.logger.info("Session Replay state event added: FOREGROUND")
                }
            }
            4 -> {
                onForeground(owner)
            }
            5 -> {
                val cancellableContinuation = this.target as CancellableContinuation<Unit>
                // The continuation is resumed with Unit each time this observer sees a start.
                cancellableContinuation.resumeWith(Result.success(Unit))
            }
            6 -> {
                super.onStart(owner)
            }
            else -> {
                super.onStart(owner)
            }
        }
    }

    /**
     * Every explicit case except 2 and 5 acts on stop.
     */
    override fun onStop(owner: LifecycleOwner) {
        when (this.kind) {
            0 -> {
                // The default handler runs first. The flush is only launched when the
                // log_monitoring setting is enabled.
                super.onStop(owner)
                val logMonitor: TaggedHolder = this.target as TaggedHolder
                if (SdkSettingsCheck.isEnabled(SdkSettings.instance, "log_monitoring")) {
                    val flushTask = LogFlushTask(logMonitor, null, 1)
                    logMonitor.scope.launch(block = flushTask as suspend CoroutineScope.() -> Unit)
                }
            }
            1 -> {
                val sdkCore: SdkCore = this.target as SdkCore
                val telemetry: Telemetry = sdkCore.telemetry
                // The duration is the clock now minus the start time set in onStart. Example:
                // start at 1000 and stop at 6000 send 5000.
                telemetry.send(
                    TelemetryEvent(
                        "duration",
                        telemetry.clock.invoke().toLong() - telemetry.startTime
                    )
                )
                telemetry.send(TelemetryEvent("background", 1L))
                // The flush is launched after both events have been sent.
                val flushTask = TelemetryFlushTask(sdkCore, null, 0)
                sdkCore.scope.launch(block = flushTask as suspend CoroutineScope.() -> Unit)
            }
            2 -> {
                super.onStop(owner)
            }
            3 -> {
                val viewTreeObserver: ViewAttachListener = this.target as ViewAttachListener
                synchronized(viewTreeObserver.state) {
                    val event = EventRecord(1, System.currentTimeMillis())
                    viewTreeObserver.state.events.addEvent(event)

                    viewTreeObserver.state.logger.info("Session Replay state event added: BACKGROUND")
                }
                // The recorder is stopped after the state lock is released.
                val replayRecorder: ViewAttachListener = this.target as ViewAttachListener
                replayRecorder.stop()
            }
            4 -> {
                onBackground(owner)
            }
            5 -> {
                super.onStop(owner)
            }
            6 -> {
                // The observer removes itself before releasing the overlay, so this owner sends it
                // no further callbacks.
                owner.lifecycle.removeObserver(this)
                val overlayController: OverlayController = this.target as OverlayController
                overlayController.release()
            }
            else -> {
                super.onStop(owner)
            }
        }
    }
}
