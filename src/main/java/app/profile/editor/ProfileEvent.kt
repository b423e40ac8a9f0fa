package app.profile.editor

/** What the profile screen asks ProfileViewModel.onEvent to do. */
sealed interface ProfileEvent {
    object ChangePhotoClick : ProfileEvent
    object LogoutClick : ProfileEvent

    /** Sent on the view model's event stream once a profile edit is saved. */
    object SaveSuccess
}

/** The one-off effect ProfileViewModel sends for a photo change. */
object InputValidationShowListener

/** The one-off effect ProfileViewModel sends for a logout. */
object InputValidationHideListener
