package app.invite

/** What the user did on the invitation screen, handled by [InviteViewModel.onAction]. */
sealed interface ApartmentAction

/** Accept the invite. */
data object AcceptRequest : ApartmentAction

/** Show the other invites again. */
data object RefreshRequest : ApartmentAction

/** Try again after a failure. */
data object DialogColorShowListener : ApartmentAction

/** Start the submission. */
data object SubmitRequest : ApartmentAction

/** The submission confirmation was dismissed. */
data object PaymentMethodChannel : ApartmentAction

/** The submission went through. */
data object ApartmentViewModel : ApartmentAction

/** Cancel the submission. */
data object CancelRequest : ApartmentAction
