/*
 * Routes each view click to one of five actions chosen by the kind passed at construction, with
 * owner and data cast to whatever that action expects. Kind 0 mirrors a checkbox onto a button, 1
 * launches a snapshot request on the main dispatcher, 2 runs a delegate listener and then switches
 * pager page, 3 opens the auto-pay setup screen, and any other kind opens a number-picker dialog
 * for an input field. An owner or data of the wrong type for the kind fails with a cast exception
 * only when the click happens.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.callbacks

import android.app.Dialog
import android.content.Intent
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.EditText
import android.widget.NumberPicker
import com.TelleTor.TelleTor2.Home.ApartmentInfo
import app.callbacks2.DismissDialogAltListener
import app.chatlist.ChatListAdapter
import app.clicks.DialogClickListener
import app.pager.PagerController
import app.payment.RentPayment
import app.replay3.OverlayHost
import app.replay3.OverlayState
import views.ViewUtils
import com.TelleTor.TelleTor2.AutoPay.AutoPayList
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup
import com.TelleTor.TelleTor2.Mirerio.MirerioInformation
import com.TelleTor.TelleTor2.R
import com.solraren.android.analytics.internal.features.clientmode.ui.overlay.OverlayService
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.internal.ContextScope

class MultiClickListener(
    private val kind: Int,
    private val owner: Any?,
    private val data: Any?
) : View.OnClickListener {
    override fun onClick(v: View) {
        // Runs before the branch, so every click is tracked whatever its kind.
        ViewUtils.trackClick(v)
        when (kind) {
            0 -> {
                val checkBoxHolder = owner as CheckBoxDialogTask
                val checkbox = checkBoxHolder.checkBox
                val button = data as Button
                // The button follows the checkbox state read at click time: checked enables it,
                // unchecked disables it.
                button.isEnabled = checkbox.isChecked
            }

            1 -> {
                val overlayHost = owner as OverlayHost
                val state = data as OverlayState
                // Nothing happens while the state is disabled or no callback is set.
                if (!state.enabled) return
                val callback = overlayHost.callback ?: return
                val overlayService = callback.target as OverlayService
                val overlayViewModel = overlayService.viewModel
                val showSnapshotDialog = overlayService.overlayLayoutManager::showSnapshotDialog
                ContextScope(overlayViewModel.coroutineContext + Dispatchers.Main)
                CoroutineScope(overlayViewModel.coroutineContext + Dispatchers.Main).launch {
                    overlayViewModel.showSnapshot(showSnapshotDialog)
                }
            }

            2 -> {
                val delegate = data as View.OnClickListener
                // The delegate runs first; the pager moves to index 1 only after it returns.
                delegate.onClick(v)
                val navigationHelper = owner as PagerController
                navigationHelper.select(1)
            }

            3 -> {
                val holder = owner as ChatListAdapter
                val rentPayment = data as RentPayment?
                val intent = Intent(holder.participantNames as AutoPayList, AutoPaySetup::class.java)
                // The apartment, payment and payment-method flag may each be null, as the nullable
                // casts allow.
                intent.putExtra("apartment", holder.notifications as ApartmentInfo?)
                intent.putExtra("autoPay", rentPayment)
                intent.putExtra("hasSetUpPaymentMethod", holder.sourceModel as Boolean?)
                (holder.participantNames as AutoPayList).startActivity(intent)
            }

            else -> {
                val x = owner as MirerioInformation
                val dialog = Dialog(x)
                dialog.setContentView(R.layout.numberpicker)
                dialog.setCancelable(false)
                var button1 = dialog.findViewById<View>(R.id.set) as Button
                var button2 = dialog.findViewById<View>(R.id.cancel) as Button
                var picker1 = dialog.findViewById<View>(R.id.income) as NumberPicker
                picker1.descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

                val optionLists = x.optionLists
                val inputFields = x.inputFields
                var editText = data as EditText
                // The picker options come from the list at the same index as this field in the
                // owner's input list, so both lists must stay parallel; a field missing from the
                // list gives index -1 and the lookup throws.
                val options = optionLists[inputFields.indexOf(editText)]
                val values = (options as ArrayList<*>).toArray(arrayOfNulls<String>(0))
                // Indices run from 0 to size minus 1, so three options give a range of 0 to 2 that
                // matches the three displayed labels.
                picker1.maxValue = values.size - 1
                picker1.minValue = 0
                picker1.displayedValues = values
                picker1.wrapSelectorWheel = false
                picker1.setSaveFromParentEnabled(false)
                picker1.setSaveEnabled(true)
                button1.setOnClickListener(DialogClickListener(picker1, values, editText, dialog))
                button2.setOnClickListener(DismissDialogAltListener(dialog, 9))
                dialog.show()

            }
        }
    }


}
