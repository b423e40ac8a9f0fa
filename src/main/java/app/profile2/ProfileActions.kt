/*
 * Turns one of several profile-screen reactions into a no-argument callback. The kind value
 * chooses which state change, event or logout call runs on the given view model each time the
 * callback is invoked.
 */
package app.profile2

import androidx.lifecycle.viewModelScope
import app.profile.editor.ProfileEvent
import app.profile.editor.ProfileViewModel
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

class ProfileActions(
    val viewModel: ProfileViewModel,
    val kind: Int,
) : () -> Unit {
    override fun invoke() {
        when (kind) {
            0 -> {
        viewModel.state.update { it.copy(showLogoutDialog = false) }

            }

            1 -> {
        viewModel.state.update { it.copy(errorMessage = null) }

            }

            2 -> {
        viewModel.state.update { it.copy(showSuccessDialog = false) }
        // trySend does not suspend, so if the channel cannot take the event right away, the event
        // is not delivered.
        viewModel.events.trySend(ProfileEvent.SaveSuccess)

            }

            3 -> {
        viewModel.onEvent(ProfileEvent.ChangePhotoClick)

            }

            4 -> {
        viewModel.onEvent(ProfileEvent.LogoutClick)

            }

            5 -> {
        // Opening the logout dialog also clears any error message in the same state update.
        viewModel.state.update { it.copy(showLogoutDialog = true, errorMessage = null) }

            }

            else -> {
        // Any kind other than 0 to 5 lands here.
        viewModel.state.update { it.copy(showLogoutDialog = false) }
        // Logout runs in the view model's own scope, so it outlives this call and is cancelled
        // with the view model.
        viewModel.viewModelScope.launch { viewModel.logout() }

            }
        }
    }
}
