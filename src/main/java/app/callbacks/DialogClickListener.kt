/*
 * Routes a dialog button click by kind: 0 restarts the app from the target Activity, 1 rebuilds a
 * SheetFragment's content inside its existing dialog, and any other value finishes a
 * PaymentActivity. The target is cast inside each branch, so a target that does not fit the kind
 * throws ClassCastException.
 */
package app.callbacks

import android.app.Activity
import android.content.DialogInterface
import app.listeners.AppLogger
import views.ViewUtils
import app.ui.SheetFragment
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity

/**
 * Dialog button listener; [kind] selects what a click does with [target].
 */
class DialogClickListener(
    @JvmField val target: Any?,
    @JvmField val kind: Int
) : DialogInterface.OnClickListener {

    override fun onClick(dialog: DialogInterface, which: Int) {
        val target = target
        when (kind) {
            0 -> {
                ViewUtils.onDialogClick(dialog, which)
                AppLogger()
                AppLogger.restartApp(target as Activity)
            }
            1 -> {
                ViewUtils.onDialogClick(dialog, which)
                val parent = target as SheetFragment
                val view = parent.createContentView(false)
                val ownerDialog = parent.dialog
                if (ownerDialog != null) {
                    ownerDialog.setContentView(view)
                }
                // State is reapplied only after the rebuilt view has been set; a null dialog or
                // null state just skips that step.
                val savedState = parent.state
                if (savedState != null) {
                    parent.bindState(savedState)
                }
            }
            else -> {
                val activity: Activity = target as PaymentActivity
                ViewUtils.onDialogClick(dialog, which)
                activity.finish()
            }
        }
    }
}
