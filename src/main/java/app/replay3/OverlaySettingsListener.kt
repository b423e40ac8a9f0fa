/*
 * Handles a long press on the overlay button. When the touch state still marks it as a tap
 * candidate and a drag helper exists, it opens the settings screen using the application context
 * of the overlay service behind the helper's target.
 */
package app.replay3

import android.content.Context
import android.content.Intent
import android.view.View
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.OverlayService
import com.solraren.android.analytics.internal.features.clientmode.ui.settings.SettingsActivity

internal class OverlaySettingsListener(
    private val owner: FabOverlayController,
    private val state: FabTouchListener
) : View.OnLongClickListener {

    override fun onLongClick(view: View): Boolean {
        if (state.tapCandidate) {
            // Open the settings screen
            owner.dragHelper?.let { helper ->
                val contentView = (helper.target as OverlayService).viewModel.contentView
                val context = contentView.application as Context
                val intent = Intent(context, SettingsActivity::class.java)
                // Required because the activity is started from an application context, not from
                // an activity.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                context.startActivity(intent)
            }
        }
        // Consumes every long press, even when no screen was opened.
        return true
    }
}
