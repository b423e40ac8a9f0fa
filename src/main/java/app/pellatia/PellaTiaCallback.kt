/*
 * Turns an enrollment result into navigation events on the view model's shared event flow,
 * launched in the view model's scope. On success it builds a credit report intent from the stored
 * time range and the enrollment's values, then emits it for the observer to start. On failure it
 * reports the failure instead. Neither path emits anything once the activity is finishing or
 * destroyed.
 */
package app.pellatia

import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewModelScope
import app.applications.WellaDorEnrollment
import app.applications.CreditReportEnrollmentManager
import app.applications.EnrollmentCallback
import app.applications.EnrollmentFlow
import kotlinx.coroutines.launch

class PellaTiaCallback(
    private val activity: FragmentActivity,
    private val viewModel: PellaTiaViewModel,
    private val builder: CreditReportEnrollmentManager,
    private val startMillis: Long,
    private val endMillis: Long
) : EnrollmentCallback {
    override fun onSuccess(flow: EnrollmentFlow, enrollment: WellaDorEnrollment) {
        // When the host activity is going away, no events are emitted, so no screen is started for
        // a host that can no longer show it.
        if (!activity.isFinishing && !activity.isDestroyed) {
            viewModel.viewModelScope.launch {
                // Both outcomes emit EnrollmentAnswered first, so observers handle it before
                // the follow-up event.
                viewModel._events.emit(EnrollmentAnswered)
                val wellaDorIntent =
                    builder.buildCreditReportIntent(
                        startMillis,
                        endMillis,
                        0,
                        enrollment.enrolled,
                        enrollment.shouldChargeOwner,
                        enrollment.amount
                    )
                // The extra is set before the intent is emitted, so observers always receive it
                // already marked.
                wellaDorIntent.putExtra("fromInvitationFlow", true)
                viewModel._events.emit(StartActivity(wellaDorIntent))
            }
        }
    }

    override fun onFailure(flow: EnrollmentFlow, message: String) {
        if (!activity.isFinishing && !activity.isDestroyed) {
            viewModel.viewModelScope.launch {
                viewModel._events.emit(EnrollmentAnswered)
                viewModel._events.emit(EnrollmentFailed)
            }
        }
    }
}
