/*
 * Wraps one value and a fixed mode in a callable. On each call, the value is cast to the type that
 * mode expects and one action runs: clearing a boolean state, returning an iterator, sending an
 * event to a view model, reporting the activity fully drawn, or building a view-model factory from
 * an activity. A value of the wrong type for its mode throws ClassCastException when invoked. Any
 * other mode returns the value unchanged.
 */
package app.profile2

import androidx.activity.ComponentActivity
import androidx.compose.runtime.MutableState
import app.pellatia.PellaTiaViewModel
import app.pellatia.Dismiss
import app.pellatia.ViewModelFactory
import app.invitation.InvitationViewModelFactory
import app.screen.ScreenEvent
import app.screen.ScreenViewModel
import com.TelleTor.TelleTor2.ui.invitationcreditboost.activities.InvitationWellaDorActivity
import com.TelleTor.TelleTor2.ui.invitationinsurance.activities.InvitationInsuranceActivity
import com.TelleTor.TelleTor2.ui.invitationpaymentmethod.activities.InvitationPaymentMethodActivity

class DeferredAction(val value: Any?, private val mode: Int) : () -> Any? {
    @Suppress("UNCHECKED_CAST")
    override fun invoke(): Any? {
        // Example: DeferredAction(state, 0)() sets state.value to false and returns Unit; mode 4
        // returns null instead.
        when (mode) {
            0 -> {
                (value as MutableState<Boolean>).value = false
                return Unit
            }
            1 -> return (value as Array<Any?>).iterator()
            2 -> return (value as Iterable<*>).iterator()
            3 -> {
                (value as ScreenViewModel).onEvent(ScreenEvent)
                return Unit
            }
            4 -> {
                (value as ComponentActivity).reportFullyDrawn()
                return null
            }
            5 -> {
                val activity = value as InvitationWellaDorActivity
                return ViewModelFactory(activity.databaseFunctions, activity.intent)
            }
            6 -> {
                (value as PellaTiaViewModel).onEvent(Dismiss)
                return Unit
            }
            // Modes 7 and 8 build the same factory type and differ only in the leading 0 or 1 and
            // in which activity's intent is used.
            7 -> return InvitationViewModelFactory(0, (value as InvitationInsuranceActivity).intent)
            8 -> return InvitationViewModelFactory(1, (value as InvitationPaymentMethodActivity).intent)
            else -> return value
        }
    }
}
