/*
 * Turns ApartmentAction values into one-shot InviteEvent emissions and isSubmitting changes on
 * InvitationUiState, which the UI reads through state and events. Set submission before
 * AcceptRequest or SubmitRequest, or the type checks fall to their default branches. After its
 * routing checks, accepting an invite emits PendingJobRunner and requests an ID token for the
 * current user. TokenSuccessHandler receives the token, the pending submission and the repository,
 * while a failure or a missing user goes to the MultiActionFunction callback.
 */
package app.invite

import androidx.lifecycle.ViewModel
import app.actions.ActionError
import app.applications.MultiActionFunction
import invitation.InvitationPayload
import invitation.InvitationUiState
import inviterepo.ApartmentService
import inviterepo.FailureListenerAdapter
import inviterepo.SuccessListenerAdapter
import inviterepo.TokenSuccessHandler
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

class InviteViewModel : ViewModel() {
    // Current submission
    var submission: InvitationPayload? = null

    val repository = ApartmentService()

    // Backing state
    val uiState = MutableStateFlow(InvitationUiState())

    // Exposed state
    val state: StateFlow<InvitationUiState> = uiState.asStateFlow()

    // Events
    val eventSink = MutableSharedFlow<InviteEvent>(extraBufferCapacity = 1)

    /**
     * There is no replay and one extra buffer slot, so tryEmit never suspends. Events sent while
     * nothing collects are discarded, and a second event sent before a slow collector takes the
     * first is dropped.
     */
    val events: SharedFlow<InviteEvent> = eventSink.asSharedFlow()

    fun onAction(action: ApartmentAction) {
        when (action) {
            AcceptRequest -> {
                // Checked first, so a multi-invite state opens the invite list even for a null or
                // routed submission.
                if (uiState.value.isMultipleInvitesOfSameType) {
                    eventSink.tryEmit(OpenInvitesEvent)
                    return
                }

                val pending = submission
                // A type of " Application " matches after normalizing, while a null submission or
                // type becomes the empty string and falls through to the null check.
                val type = pending?.submissionType?.trim()?.lowercase() ?: ""
                if (type == "application" || type == "prequalification") {
                    eventSink.tryEmit(ColorActionClickListener)
                    return
                }

                if (pending == null) {
                    eventSink.tryEmit(AcceptInviteFailed(null))
                    return
                }

                eventSink.tryEmit(PendingJobRunner)
                val callback = MultiActionFunction(this, 7)
                val user = repository.auth.currentUser
                if (user == null) {
                    callback.invoke(ActionError(null))
                } else {
                    // The true argument asks for a refreshed ID token, and both listeners are
                    // chained on the returned task.
                    val task = user.getIdToken(true)
                    val onToken = TokenSuccessHandler(callback, pending, repository)
                    task.addOnSuccessListener(SuccessListenerAdapter(onToken, 0))
                        .addOnFailureListener(FailureListenerAdapter(callback, 0))
                }
            }

            RefreshRequest -> {
                eventSink.tryEmit(OpenInvitesEvent)
            }

            DialogColorShowListener -> {
                eventSink.tryEmit(PaymentMethodModel)
            }

            SubmitRequest -> {
                val type = submission?.submissionType?.trim()?.lowercase() ?: ""
                // Unlike AcceptRequest, background_check is also routed here, and any other type,
                // including the empty string, only sets isSubmitting.
                if (type == "application" || type == "prequalification" || type == "background_check") {
                    eventSink.tryEmit(CallableClickListener)
                } else {
                    uiState.update { state -> state.copy(isSubmitting = true) }
                }
            }

            PaymentMethodChannel -> {
                uiState.update { state -> state.copy(isSubmitting = false) }
            }

            ApartmentViewModel -> {
                uiState.update { state -> state.copy(isSubmitting = false) }
            }

            CancelRequest -> {
                uiState.update { state -> state.copy(isSubmitting = false) }
                eventSink.tryEmit(CancelConfirmed)
            }
        }
    }

    /**
     * These fields are shared by every InviteViewModel in the process and keep insertion order.
     */
    companion object {
        @JvmField
        val submittedTypes = LinkedHashSet<Any?>()

        @JvmField
        val typeCache = LinkedHashMap<Any?, Any?>()
    }
}
