/*
 * Holds the overlay's collaborators along with its own coroutine context and lifecycle observer;
 * stop() tears the overlay down by cancelling that context, clearing the view model's running
 * state and pending work, running a cleanup task on the main thread and publishing OverlayHidden.
 */
package app.replay3

import android.os.Build
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.coroutines.CoroutineContext
import app.analytics.TaggedHolder
import app.extras.OverlayExtras
import app.ids.Logger
import app.logmonitor.AppLifecycleObserver
import app.core4.ServiceHelper
import app.observers.ObserverList
import app.ui.listeners.MultiTypeHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class OverlayController(
    val config: MultiTypeHandler,
    val viewModel: ProcessOwner,
    val layoutHelper: Cache,
    observers: ObserverList,
    extra: OverlayExtras,
    val glassPane: GlassPane,
    val sessionStore: TaggedHolder,
    val contentView: SettingsLauncher,
    val scope: MutableStateFlow<Any?>,
    val renderer: ServiceHelper,
) {
    /**
     * SupervisorJob keeps one failing child from cancelling its siblings, while cancelling the
     * context still stops them all.
     */
    val coroutineContext: CoroutineContext = SupervisorJob() + Dispatchers.Default
    val logger = Logger("OverlayViewModel")
    val sdkVersion = Build.VERSION.SDK_INT
    val updater = AppLifecycleObserver(this, 6)

    fun stop() {
        // Once the job is cancelled, anything launched later in this context is cancelled at once.
        coroutineContext.cancel()
        (viewModel.runningFlag.value as AtomicBoolean).set(false)
        viewModel.pending = null
        // A fresh Main scope is needed here because this controller's own context was just
        // cancelled.
        CoroutineScope(Dispatchers.Main).launch(block = SdkTaskLambda(viewModel, null, 5))
        scope.value = OverlayHidden
    }
}
