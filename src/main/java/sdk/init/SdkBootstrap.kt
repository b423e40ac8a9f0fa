/*
 * Holds process-wide SDK state: lazily built components, the running SdkCore, and entry points
 * that feed events and timings into it. initialize sets application once, builds SdkCore from the
 * event store and store holders, then starts it. emitEvent and recordInitDuration do nothing while
 * sdk is null. recordCustomEvent also works before initialize, because EventStore needs no
 * settings.
 */
package sdk.init

import app.core2.GenericHolder
import logging2.Logger
import app.replay3.EventStore
import app.replay3.SdkCore
import app.replay3.Store
import app.settings.SdkSettings
import app.telemetry.event.CounterIncrement
import app.telemetry.event.MetricValue
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.ProcessLifecycleOwner
import android.app.Application

/**
 * Wires the telemetry SDK into the host process.
 *
 * [initialize] must be called before [getSettings] is used; until then
 * [application] is not set and reading it throws
 * [kotlin.UninitializedPropertyAccessException].
 */
object SdkBootstrap {

	lateinit var application: Application

	/**
	 * Only initialize assigns this, so it stays null until initialize has run.
	 */
	@JvmStatic
	var sdk: SdkCore? = null

	/**
	 * Yields a BatchBuffer. The cpu and ram collectors both read it, so they share this instance.
	 */
	@JvmStatic
	val settingsHolder: Lazy<Any> = lazy(ComponentFactory.BatchBufferFactory)

	@JvmStatic
	val storeHolder: Lazy<Any> = lazy(ComponentFactory.StoreFactory)

	private val resourceCollectorsHolder: Lazy<Any> = lazy(ComponentFactory.ResourceCollectors)

	private val subscribersHolder: Lazy<Any> = lazy(ComponentFactory.Subscribers)

	@JvmStatic
	val processLifecycleOwner: LifecycleOwner = ProcessLifecycleOwner.get()

	@JvmStatic
	val eventStoreHolder: Lazy<Any> = lazy(ComponentFactory.EventStoreFactory)

	@JvmStatic
	fun getSettings(): SdkSettings = SdkSettings.getInstance(application)

	@JvmStatic
	fun initialize(application: Application) {
		// Later calls return here, so only the first application is kept and only one SdkCore is
		// started.
		if (this::application.isInitialized) {
			return
		}
		// This must come before building SdkCore, because getSettings and the Store factory read
		// application.
		this.application = application
		// sdk is assigned before start runs.
		SdkCore(
			application,
			getSettings().preferencesStore,
			processLifecycleOwner,
			GenericHolder(
				getSettings().preferencesStore,
				getSettings().environment(),
			),
			eventStoreHolder.value as EventStore,
			storeHolder.value as Store,
			getSettings().environment(),
			getSettings().configuration,
		)
			.also { sdk = it }
			.start()
	}

	@JvmStatic
	fun recordCustomEvent(value: Any, name: String) {
		val store = eventStoreHolder.value as EventStore
		// For example, name "login" gives key "custom.login". A repeated name overwrites the
		// earlier value.
		val key = "custom.$name"
		val text = value.toString()
		store.values[key] = MetricValue(key, text)
		store.logger.debug("Telemetry collected custom event: $key" + " with value: " + text)
	}

	@JvmStatic
	fun emitEvent(eventId: String) {
		val sdk = sdk
		if (sdk != null) {
			// Each call counts one occurrence of eventId. The result of tryEmit is ignored.
			sdk.eventChannel.tryEmit(CounterIncrement(eventId, 1L))
		}
	}

	// Stops the "sdk_initialize" time measurement and stores its duration.
	@JvmStatic
	fun recordInitDuration() {
		val sdk = sdk
		if (sdk != null) {
			val now = System.currentTimeMillis()
			val timer = sdk.timeMeasurer
			// The casts assume the measurer's maps are LinkedHashMaps. Any other type throws
			// ClassCastException.
			val startTimes = timer.startTimes as LinkedHashMap<String, Long>
			if (!startTimes.containsKey("sdk_initialize")) {
				timer.logger.debug("Time measurement with key \"sdk_initialize\" not started")
			} else {
				val start = startTimes["sdk_initialize"]
				// If the key is present but maps to null, nothing is recorded and the start entry
				// stays.
				if (start != null) {
					// For example, a start of 1000 and a now of 1250 append 250.
					val elapsed = now - start
					val durations = timer.durations as LinkedHashMap<String, MutableList<Long>>
					if (durations.containsKey("sdk_initialize")) {
						durations["sdk_initialize"]?.add(elapsed)
					} else {
						durations["sdk_initialize"] = mutableListOf(elapsed)
					}
					// Removing the start means a second call without a new start only logs "not
					// started".
					startTimes.remove("sdk_initialize")
				}
			}
		}
	}
}
