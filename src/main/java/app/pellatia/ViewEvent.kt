package app.pellatia

/** What the invitation screen tells PellaTiaViewModel.handleEvent. */
sealed interface ViewEvent

/** The renter leaves the invitation without enrolling. */
data object InputValidationShowListener : ViewEvent
