package app.pellatia

/** What PellaTiaViewModel tells the invitation screen to do (InvitationFlowCollector, kind 5). */
sealed interface NavigationEvent

/** Leave the invitation: open the apartment's next screen and close this one. */
data object Dismissed : NavigationEvent

/** The lease can't be looked up: go to rent reporting without lease dates. */
class LeaseUnavailable : NavigationEvent

/** The lease lookup started: show the waiting dialog. */
data object LeaseLookupStarted : NavigationEvent

/** The enrollment failed: tell the renter. */
data object EnrollmentFailed : NavigationEvent

/** The enrollment answered: hide the waiting dialog. */
data object EnrollmentAnswered : NavigationEvent
