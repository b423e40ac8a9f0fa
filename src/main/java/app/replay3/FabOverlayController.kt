/*
 * Controls a floating button overlay and the message shown around a capture request.
 * updateVisibility hides the overlay and one child view, then either records that the long
 * snapshot explanation was shown and launches a collector on the main thread, or waits for the
 * dialog host and shows a message. restoreFabVisibility shows that child view again only while a
 * specific profiling process is active. fabLayout must be assigned before either method runs, or
 * the lateinit access throws.
 */
package app.replay3

import android.animation.ValueAnimator
import android.app.Application
import android.view.View
import android.view.WindowManager
import app.analytics.TaggedHolder
import app.core2.DialogHost
import app.profiling.ProfilerRegistry
import app.profiling.ProfilingProcess
import app.settings.DeveloperSettingKey
import app.settings.DeveloperSettings
import app.ui.listeners.MultiTypeHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import app.coroutines.O0_2
import sf.k0_2

class FabOverlayController(
    private val owner: k0_2?,
    private val context: Application,
    val windowManager: WindowManager,
    private val preferences: ViewRef?,
) {
    lateinit var fabLayout: View
    lateinit var fabParams: WindowManager.LayoutParams
    lateinit var fabAnimator: ValueAnimator
    var dialogHost: DialogHost? = null
    var settings: TaggedHolder? = null
    var fabX = 0
    var fabY = 0
    var dragHelper: MultiTypeHandler? = null
    var scope: O0_2? = null

    /**
     * Returns false only when a long snapshot request finds the explanation flag unset; then the
     * flag is set and no dialog is shown. Otherwise it returns true after the dialog call. A null
     * request is not a PlainCapture, so it gets the action button.
     */
    suspend fun updateVisibility(request: CaptureRequest?): Boolean {
        fabLayout.findViewById<View>(2131363788)?.visibility = 8
        fabLayout.visibility = 8

        // The first long snapshot only records that its explanation was shown
        if (request is LongSnapshotCapture) {
            val currentSettings = settings
            if (currentSettings != null) {
                val key = DeveloperSettingKey.LONG_SNAPSHOT_EXPLANATION_SHOWN
                if (!(currentSettings.secondary as DeveloperSettings).getBoolean(key, false)) {
                    // Reads the field again; if it became null after the check, nothing is stored
                    // or launched, yet the method still returns false.
                    settings?.let {
                        (it.secondary as DeveloperSettings).putBoolean(key, true)
                        CoroutineScope(Dispatchers.Main).launch(block = SnapshotCollector(it, null))
                    }
                    return false
                }
            }
        }

        // With no dialog host this step is skipped, and showDialog then does nothing.
        dialogHost?.awaitReady()
        showDialog(0, request !is PlainCapture)
        return true
    }

    /**
     * Builds a message from two text resources, the integer argument and, when showAction is set,
     * an action whose callback holds this controller; nothing happens if the host or its
     * showMessage handler is null.
     */
    fun showDialog(argument: Int, showAction: Boolean) {
        dialogHost?.let { host ->
            host.showMessage?.invoke(
                MessageSpec(
                    TextResource(2131887106),
                    TextResource(2131887107),
                    IntArgument(argument),
                    if (showAction) ActionSpec(2131887099, FabCallback(this, 2)) else null,
                )
            )
        }
    }

    fun restoreFabVisibility() {
        val registry = ProfilerRegistry.instance.value
        // Membership is read under the registry's own lock, which other users of activeProcesses
        // can also take.
        val contains = synchronized(registry) {
            registry.activeProcesses.contains(ProfilingProcess.ANDROID_VIEW_TO_VIEW_LIGHT_PROCESS)
        }
        if (contains) {
            // Only the child view is shown; fabLayout's own visibility stays as updateVisibility
            // left it.
            fabLayout.findViewById<View>(2131363788)?.visibility = 0
        }
    }
}
