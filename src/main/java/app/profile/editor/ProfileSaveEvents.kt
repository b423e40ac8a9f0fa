package app.profile.editor

/** Sent on EditProfileViewModel's event stream once a save with a changed e-mail address went through. */
object ProfileEventDone

/** Sent on EditProfileViewModel's event stream once a save with the e-mail address unchanged went through. */
object ProfileEventFailed
