package app.dialog

import android.widget.CompoundButton
import com.plaid.internal.y6_2
import com.plaid.internal.z6_2
import com.stripe.android.paymentsheet.paymentdatacollection.CardDataCollectionFragment
import views.ViewUtils

/**
 * Checked-change listener that routes a change on [target] to the handler selected by [kind].
 */
class CheckedChangeDispatcher(
    val target: Any,
    val kind: Int,
) : CompoundButton.OnCheckedChangeListener {
    /**
     * Kinds 0..3 have their own branches; every other value goes to the last branch. The target
     * must match the type its kind expects.
     */
    override fun onCheckedChanged(buttonView: CompoundButton, isChecked: Boolean) {
        when (kind) {
            0 -> {
                ViewUtils.onCheckedChanged(buttonView, isChecked)
                val activity = target as com.TelleTor.TelleTor2.ui.reminders.activities.SetRemindersActivity
                val vm = activity.reminderEditViewModel
                vm.flag.setValue(isChecked)
                // Switching off also clears repeatFrequency, while switching on keeps the previous repeatFrequency.
                if (!isChecked) {
                    vm.repeatFrequency.setValue(null)
                }
                // Runs after flag and repeatFrequency are both updated, so the refresh sees the new state.
                vm.scheduleRefresh()
                activity.setRepeatVisible(isChecked)
                activity.applySwitchTint(isChecked)
            }
            1 -> CardDataCollectionFragment.updateSaveForFutureUse(target as CardDataCollectionFragment, buttonView, isChecked)
            2 -> {
                ViewUtils.onCheckedChanged(buttonView, isChecked)
                // isPressed is true only while the user is touching the button, so setChecked
                // calls from code do not loop back into onChange.
                val onChange = target as Function1<Boolean, *>
                // Only user-initiated changes are forwarded.
                if (buttonView.isPressed) {
                    onChange.invoke(isChecked)
                }
            }
            3 -> y6_2.a(target as y6_2, buttonView, isChecked)
            else -> z6_2.a(target as z6_2, buttonView, isChecked)
        }
    }

}
