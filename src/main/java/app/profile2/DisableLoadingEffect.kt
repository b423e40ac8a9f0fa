package app.profile2

import androidx.compose.runtime.MutableState
import app.profile.editor.LoadProfile
import app.profile.editor.ProfileViewModel

/** Reloads the profile whenever profileVerifiedState is set to true, then clears it. */
suspend fun DisableLoadingEffect(
    viewModel: ProfileViewModel,
    userId: String,
    profileVerifiedState: MutableState<Boolean>
) {
    // Clearing the flag means another reload only happens after something sets it to true again.
    if (profileVerifiedState.value) {
        viewModel.onEvent(LoadProfile(userId))
        profileVerifiedState.value = false
    }
}
