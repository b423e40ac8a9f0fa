package app.profile2

import androidx.compose.runtime.MutableState
import app.profile.editor.LoadProfile
import app.profile.editor.ProfileViewModel

/** Requests a profile load once, if the flag is not yet set, and then sets it. */
suspend fun EnableLoadingEffect(
    viewModel: ProfileViewModel,
    userId: String,
    profileVerifiedState: MutableState<Boolean>
) {
    // Because the flag is set after the request, later calls do nothing until something clears it.
    if (!profileVerifiedState.value) {
        viewModel.onEvent(LoadProfile(userId))
        profileVerifiedState.value = true
    }
}
