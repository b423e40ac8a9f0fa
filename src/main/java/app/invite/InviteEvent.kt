package app.invite

/** One-off instructions from [InviteViewModel] to the invitation screen. */
sealed interface InviteEvent

/** Several invites of the same type are waiting: show the list of invites. */
data object OpenInvitesEvent : InviteEvent

/** An application or prequalification invite was accepted: continue in the application flow. */
data object ColorActionClickListener : InviteEvent

/** The accept request has been sent and its answer is pending. */
data object PendingJobRunner : InviteEvent

/** The invite was accepted. */
data object AcceptInviteEmpty : InviteEvent

/** Retry was asked for: offer to try again. */
data object PaymentMethodModel : InviteEvent

/** An application, prequalification or background check was submitted: continue in its flow. */
data object CallableClickListener : InviteEvent

/** The submission was cancelled. */
data object CancelConfirmed : InviteEvent
