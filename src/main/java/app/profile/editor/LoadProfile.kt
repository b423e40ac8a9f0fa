/*
 * Event asking the profile view model to load the given user's profile.
 */
package app.profile.editor

data class LoadProfile(val userId: String) : ProfileEvent
