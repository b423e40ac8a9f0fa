/*
 * Starts the app's process-wide services in Application.onCreate. It opens the Sentry app-start
 * span, creates the AppComponent and starts a one-time reCAPTCHA config fetch through
 * FirebaseAuth. It then starts Heap, Intercom and the Quarara SDK and stages a fresh session ID in
 * SharedPreferences. initDatadog is called before those preference edits are applied; it registers
 * the default Datadog core under a fixed key, enables RUM, and turns on session replay only on
 * devices that pass CPU and memory checks. The span starts before any other work and stops after
 * all of it, so the measured time covers every step in between.
 */
package com.TelleTor.TelleTor2.Misc

import actions.AttributesProvider
import actions.InteractionPredicate

import analytics.IntercomService

import android.app.Application
import android.content.Context
import android.content.SharedPreferences
import android.os.SystemClock

import androidx.lifecycle.LifecycleObserver
import androidx.lifecycle.ProcessLifecycleOwner

import app.callbacks.BaseApplication
import app.callbacks.RecaptchaState

import app.quarara.QuararaSdk
import app.quarara.MainThread
import app.quarara.SdkTask

import com.datadog.android.sessionreplay.ImagePrivacy
import com.datadog.android.sessionreplay.TextAndInputPrivacy
import com.datadog.android.sessionreplay.TouchPrivacy
import com.google.firebase.auth.FirebaseAuth

import app.tasks.TaskCompleteListener

import core.AppComponent

import coreimpl.CoreInstance

import corelogging.CoreLogger

import deferred.LazyMessage

import heaplog.SourceLog

import heapsources.AppSource

import internallogging.DefaultLogger

import io.heap.core.Heap
import io.intercom.android.sdk.Intercom

import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.android.core.performance.AppStartMetrics

import java.io.File
import java.util.UUID

import lambdas.ReplayEnableAction

import lifecycle.ActivityLifecycleObserver

import app.listeners.AppLogger

import logapi.LogTarget

import logging.Features
import logging.LogCalls

import sdk.init.SdkLifecycleObserver

import recaptcha.RecaptchaConfigClient

import replay.ReplayConfiguration
import replay.RequirementsMessage

import requirements.CpuRequirement
import requirements.MemoryRequirement
import requirements.SystemRequirement

import rum.RumFeature

import rumconfig.RumDefaults
import rumconfig.RumSettings

import sdkconfig.CoreConfiguration
import sdkconfig.SdkConfiguration

import sdkcore.CoreRegistryHolder
import sdkcore.InitMessages
import sdkcore.Site

import tasks.ResultContinuation

import viewtracking.ViewTrackingStrategy

open class MyApp : Application(), LifecycleObserver {

    /**
     * Stays null until onCreate has run, so anything that reads it earlier gets null.
     */
    @JvmField
    var component: AppComponent? = null

    /**
     * Marked final, so subclasses of this open class cannot replace the startup sequence.
     */
    final override fun onCreate() {
        // Records the start of Application.onCreate for Sentry's app start measurement
        val startMetrics = AppStartMetrics.getInstance()
        val startNs = SystemClock.uptimeMillis()
        val sdkTracer = AppStartMetrics.getInstance()
        val spanContext = sdkTracer.applicationOnCreateTimeSpan
        // A start of 0 means nothing has started the span yet, so an earlier recorded start is
        // kept and the foreground check is registered only with the first start.
        if (spanContext.startUptimeMs == 0L) {
            spanContext.setStartedAt(startNs)
            sdkTracer.registerApplicationForegroundCheck(this)
        }
        val appLogger = AppLogger()
        super.onCreate()
        component = AppComponent.create()
        // Creates the shared RecaptchaState lazily under a class-level lock, so concurrent callers
        // all get one instance, and a new state begins as not complete.
        val recaptchaState = synchronized(RecaptchaState::class.java) {
            if (RecaptchaState.instance == null) {
                val state = RecaptchaState(0)
                state.isInitializeComplete = false
                RecaptchaState.instance = state
            }
            RecaptchaState.instance
        }
        // The fetch runs only while the state is not complete. The config client is created on
        // first use and kept on the FirebaseAuth instance, and the completion listener receives
        // this same state object.
        if (!recaptchaState.isInitializeComplete) {
            val auth = FirebaseAuth.getInstance()
            if (auth.recaptchaConfigClient == null) {
                auth.recaptchaConfigClient = RecaptchaConfigClient(auth.app, auth)
            }
            auth.recaptchaConfigClient.fetchConfig(auth.tenantId, false)
                .continueWithTask(ResultContinuation())
                .addOnCompleteListener(TaskCompleteListener(recaptchaState, 1))
        }
        // Initialise Heap
        Heap.startRecording(this, BaseApplication.CONFIG_VALUE)

        val sourceManager = SourceLog.sink
        val source = AppSource.instance
        val channelName = "Attempting to register ${AppSource.descriptor.name}."

        SourceLog.debug(
            channelName, null, null, 6
        )
        Heap.addSource(source, false)
        IntercomService.appContext = applicationContext
        SentryLogcatAdapter.i("f", "IntercomService initialized with ApplicationContext")
        Intercom.initialize(
            this, "<INTERCOM_API_KEY>", "<INTERCOM_APP_ID>"
        )
        QuararaSdk.instance.apply {
            start()
            MainThread.post(SdkTask(this, 1))
        }
        // The observer is attached to the process lifecycle, so it sees app-wide foreground and
        // background changes rather than those of one activity.
        ProcessLifecycleOwner.get().lifecycle.addObserver(SdkLifecycleObserver(1))
        val pref: SharedPreferences =
            applicationContext.getSharedPreferences("MyPref", Context.MODE_PRIVATE)
        val editor = pref.edit()
        // A new random UUID is staged on every process start, so sessionID changes each time the
        // app process is created.
        val sessionID: String = UUID.randomUUID().toString()
        editor.putString("sessionID", sessionID)
        // Set promptForReview to true only once when it doesn't exist in SharedPreferences
        if (!pref.contains("promptForReview")) {
            editor.putBoolean("promptForReview", true)
        }
        // initDatadog runs between the puts and apply(), so the staged edits are written only
        // after it returns and are lost if it throws.
        initDatadog()
        editor.apply()

        registerActivityLifecycleCallbacks(
            ActivityLifecycleObserver(appLogger, 0)
        )

        // The stop time is taken last. The span is closed only if nothing has stopped it yet, and
        // its description uses the runtime class name, e.g.
        // com.TelleTor.TelleTor2.Misc.MyApp.onCreate, or a subclass name when one is used.
        val stopTimemillis = SystemClock.uptimeMillis()
        val sdkTracer1 = AppStartMetrics.getInstance()
        if (sdkTracer1.applicationOnCreateTimeSpan.hasNotStopped()) {
            val simpleName = this.javaClass.name.plus(".onCreate")
            val span = sdkTracer1.applicationOnCreateTimeSpan
            span.description = simpleName
            span.setStoppedAt(stopTimemillis)
        }

    }

    /**
     * Builds the core configuration for the US5 site with the environment from
     * BaseApplication.ENVIRONMENT and a fixed "release" variant.
     */
    fun initDatadog() {
        val environmentName = BaseApplication.ENVIRONMENT
        val coreConfig = CoreConfiguration.copy(
            SdkConfiguration.DEFAULT_CORE, 0, 0, Site.US5, 7934
        )
        val datadogConfig = SdkConfiguration(
            coreConfig, "<DATADOG_CLIENT_TOKEN>", environmentName, "release", null, true, emptyMap()
        )
        // The default core is registered only once; later attempts are only logged
        val registry = CoreRegistryHolder.registry
        synchronized(registry) {
            if ((registry.instances as LinkedHashMap<String, Any>)["_dd.sdk_core.default"] != null) {
                LogCalls.log(DefaultLogger.instance, 4, LogTarget.USER, InitMessages.alreadyInitialized, null, false, 56)
            } else {
                // The key for the new core is hashed from the literal prefix "null/" plus the site
                // key. When hashing yields null, no core is created and only a warning is logged.
                val hash = CoreRegistryHolder.hashGenerator.generate("null/" + coreConfig.site.key)
                if (hash == null) {
                    LogCalls.log(DefaultLogger.instance, 5, LogTarget.USER, InitMessages.hashFailed, null, false, 56)
                } else {
                    val sdkInstance = CoreInstance(this, hash, "_dd.sdk_core.default")
                    sdkInstance.initialize(datadogConfig)
                    // The core's scheduler is started right after initialize, before the core is
                    // stored in the registry map.
                    sdkInstance.internals().scheduler.start()
                    val cores = registry.instances as LinkedHashMap<String, Any>
                    if (cores.containsKey("_dd.sdk_core.default")) {
                        LogCalls.log(
                            registry.internalLogger as CoreLogger, 4, LogTarget.USER,
                            LazyMessage("_dd.sdk_core.default", 29), null, false, 56
                        )
                    } else {
                        cores["_dd.sdk_core.default"] = sdkInstance
                    }
                }
            }
        }

        val providers = arrayOf<AttributesProvider>()
        // Two nested copies of RumDefaults.DEFAULT: the inner one gets an empty attribute-provider
        // list and an InteractionPredicate, and the outer one adds a ViewTrackingStrategy.
        val trackingSettings = RumSettings.copy(
            RumSettings.copy(RumDefaults.DEFAULT, 0.0F, providers.toList(), InteractionPredicate(), null, 2097055),
            0.0F, null, null, ViewTrackingStrategy(), 2096895
        )
        // A sample rate passed through the additional configuration overrides the default one
        val sampleRate =
            (trackingSettings.additionalConfig["_dd.telemetry.configuration_sample_rate"] as? Number)?.toFloat()
        // Example: if additionalConfig maps the key to 25 (an Int), the as? Number cast accepts it
        // and 25.0F replaces the rate. A String value fails the cast, and the settings are used
        // unchanged.
        val rumSettings = if (sampleRate != null) {
            RumSettings.copy(trackingSettings, sampleRate, null, null, null, 2097143)
        } else {
            trackingSettings
        }
        // RUM is enabled before session replay is set up against the core fetched below.
        Features.enable(RumFeature(rumSettings))

        // Recordings leave images unmasked, show touches and mask only sensitive inputs.
        val replayConfiguration = ReplayConfiguration(
            ImagePrivacy.MASK_NONE, TouchPrivacy.SHOW, TextAndInputPrivacy.MASK_SENSITIVE_INPUTS
        )
        val sdkCore = CoreRegistryHolder.getCore(null)
        val internalLogger = sdkCore.logger()
        val enableReplay = ReplayEnableAction(replayConfiguration, sdkCore, sdkCore, 15)
        File("/sys/devices/system/cpu/")
        val cpuRequirement = CpuRequirement()
        File("/proc/meminfo")
        val requirements = listOf<SystemRequirement>(cpuRequirement, MemoryRequirement())
        // Session replay is only enabled when the device meets every requirement
        if (requirements.all { it.isMet() }) {
            enableReplay.invoke()
        } else {
            // all{} stops at the first unmet requirement, so later isMet calls are skipped. The
            // log still calls stat() on every requirement and reports each one under its key() as
            // device_stats, to both telemetry and the user target.
            LogCalls.logToTargets(
                internalLogger,
                3,
                listOf(LogTarget.TELEMETRY, LogTarget.USER),
                RequirementsMessage.instance,
                null,
                true,
                mapOf("device_stats" to requirements.associateBy({ it.key() }, { it.stat() })),
                8
            )
        }
    }
}
