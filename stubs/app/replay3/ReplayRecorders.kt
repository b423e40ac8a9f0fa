// Stand-in for the session-replay SDK's recorder wiring (not served): the recorder and view-attach listener hold the parts the replay utilities build for them; the configurator and client-mode module hold their settings.
package app.replay3

import android.app.Application
import androidx.lifecycle.LifecycleOwner
import app.capture2.ViewCaptureSession
import app.delegate.ReplayDelegate
import app.events.ActionEventBuilder
import app.events.BaseEvent
import logging2.Logger
import preferences.PreferencesStore

/** Applies the replay settings (frame rate, quality) to the capture session. */
class ReplayConfigurator(
    val store: PreferencesStore,
    val preferences: PreferencesStore,
    val delegate: ReplayDelegate,
    val captureSession: ViewCaptureSession,
)

/** The replay recorder and everything it records with. */
class NorlaVoRecorder(
    val application: Application,
    val orientation: Any?,
    val sessionProperties: Any?,
    val frequency: Int,
    val delegate: ReplayDelegate,
    val maskLevel: MaskLevelConfig,
    val viewRef: ViewRef,
    val lifecycleOwner: LifecycleOwner,
    val configurator: ReplayConfigurator,
    val serviceHelper: Any?,
    val eventBuffer: Any?,
    val options: List<*>,
    val maintenance: Any?,
    val webViewProvider: Any?,
    val action: Any?,
    val settingsLoader: SettingsLoader,
    val resumeLoop: Any?,
    val factory: Any?,
)

/** The recorder variant that also tracks touches. */
class ViewAttachListener(
    val application: Application,
    val screenLocator: Any?,
    val samplingRate: Int,
    val scheduler: Any?,
    val delegate: ReplayDelegate,
    val lifecycleOwner: LifecycleOwner,
    val focuser: Any?,
    val settingsLoader: SettingsLoader,
    val configurator: ReplayConfigurator,
    val serviceHelper: Any?,
    val action: Any?,
    val touchTracker: Any?,
    val eventBuffer: Any?,
    val maintainer: List<*>,
    val detection: Any?,
    val webViewProvider: Any?,
    val eventTracker: Any?,
    val touchPublisher: Any?,
) {
    /** Recorded batches are stored, then dispatched. */
    val storage = tracking.BatchStorage()
    val logger = Logger("CsViewAttachListener")
    val dispatcher = tracking.BatchDispatcher(storage) { logger.debug("dispatched a batch of ${it.events.size} events") }

    /** The views on screen, as the attached-view list reports them added and removed. */
    val attachedViews = LinkedHashSet<android.view.View>()

    fun onAttachChanged(view: android.view.View, attached: Boolean) {
        if (attached) attachedViews.add(view) else attachedViews.remove(view)
    }
}

/** The client-mode module: one per process, made on first use. */
class ClientModeModule(val application: Application) {
    companion object {
        @JvmField var instance: ClientModeModule? = null
        @JvmField val logger = Logger("CsClientModeModule")
    }
}

/** Builder of the screen-view event a web page reports. */
class ScreenViewBuilder(type: Int) : ActionEventBuilder(type) {
    @JvmField var timestamp: Long = 0L
    @JvmField var message: String? = null
    @JvmField var attributes: Map<String, String> = emptyMap()

    override fun build(): BaseEvent = ScreenViewEvent(this)
}

/** A web page's screen view: its time, message and attributes. */
class ScreenViewEvent(builder: ScreenViewBuilder) : BaseEvent(builder) {
    val timestamp = builder.timestamp
    val message = builder.message
    val attributes = builder.attributes

    override fun flush() {
        logger.debug("Screen view (from $source) - $message")
    }
}
