// Stand-in for the analytics SDK's client-mode overlay (not served): its view model keeps the last screen snapshot
// and hands it to the layout manager's snapshot dialog.
package com.solraren.android.analytics.internal.features.clientmode.ui.overlay

import kotlin.coroutines.CoroutineContext
import kotlinx.coroutines.SupervisorJob

class OverlayService(@JvmField val viewModel: OverlayViewModel, @JvmField val overlayLayoutManager: OverlayLayoutManager)

class OverlayViewModel {
    val coroutineContext: CoroutineContext = SupervisorJob()
    @Volatile var lastSnapshot: Any? = null

    suspend fun showSnapshot(show: (Any?) -> Unit) {
        show(lastSnapshot)
    }
}

class OverlayLayoutManager {
    /** The snapshot the dialog shows, or null while no dialog is open. */
    var shownSnapshot: Any? = null

    fun showSnapshotDialog(snapshot: Any?) {
        shownSnapshot = snapshot
    }
}
