/*
 * Builds the SDK's components on demand: each data object is a no-argument function that
 * SdkBootstrap passes to lazy, so each product is created once, at first access. Products are
 * returned as Any, and callers cast them back to their concrete types. Store and Subscribers read
 * SdkBootstrap settings, so they need SdkBootstrap.application to be set first. ResourceCollectors
 * pulls in the BatchBuffer holder.
 */
package sdk.init

import app.analytics.TaggedHolder
import app.core2.MemorySampler
import logging2.Logger
import app.replay3.CpuMonitor
import app.replay3.EventStore
import app.replay3.JsonBuilder
import app.replay3.Store
import app.replay3.TelemetryLocalSubscriber
import app.replay3.TelemetryRemoteSubscriber
import app.replay3.TelemetrySubscriber
import app.runtime.RuntimeHelper
import app.version.BatchBuffer

sealed class ComponentFactory(private val kind: Int) : () -> Any {

	data object ResourceCollectors : ComponentFactory(0)
	data object EventStoreFactory : ComponentFactory(1)
	data object BatchBufferFactory : ComponentFactory(2)
	data object StoreFactory : ComponentFactory(3)
	data object Subscribers : ComponentFactory(4)

	/**
	 * The when matches on the object itself. Because the class is sealed and every object is
	 * listed, it needs no else branch.
	 */
	override fun invoke(): Any = when (this) {
		Subscribers -> {
			// getSettings() throws UninitializedPropertyAccessException if initialize has not yet
			// set application.
			val remoteSubscriber = TelemetryRemoteSubscriber(
				SdkBootstrap.getSettings().environment(),
				SdkBootstrap.getSettings().configuration,
			)
			val localSubscriber = TelemetryLocalSubscriber(
				SdkBootstrap.getSettings().environment(),
				SdkBootstrap.getSettings().configuration,
			)
			Logger("TelemetryLocalSubscriber")
			listOf<TelemetrySubscriber>(
				remoteSubscriber,
				localSubscriber,
			)
		}
		EventStoreFactory -> {
			val taskLoop = EventStore()
			taskLoop
		}
		/**
		 * This product needs application to be set, and it gets its class loader from that
		 * application.
		 */
		StoreFactory -> Store(
			SdkBootstrap.getSettings().environment(),
			SdkBootstrap.getSettings().configuration,
			RuntimeHelper(SdkBootstrap.application.classLoader),
			SdkBootstrap.application,
		)
		BatchBufferFactory -> BatchBuffer()
		ResourceCollectors -> {
			// Reading settingsHolder.value forces BatchBufferFactory. Both collectors therefore
			// share one BatchBuffer and differ only by their "cpu" and "ram" tags.
			val cpuCollector = JsonBuilder(
				CpuMonitor(),
				TaggedHolder(
					SdkBootstrap.settingsHolder.value as BatchBuffer,
					SdkBootstrap.application.applicationContext,
					"cpu",
				),
			)
			val ramCollector = JsonBuilder(
				MemorySampler(18, false),
				TaggedHolder(
					SdkBootstrap.settingsHolder.value as BatchBuffer,
					SdkBootstrap.application.applicationContext,
					"ram",
				),
			)
			listOf(
				cpuCollector,
				ramCollector,
			)
		}
	}
}
