/*
 * Validates an edited profile from an EditProfileViewModel and submits it, writing any failure
 * message into the view model's UI state. It first checks the user id, then trims all four fields
 * and validates the email only if it differs from the initial one. Finally it sets isLoading and
 * passes the trimmed values to saveProfileCoroutine inside the view model scope.
 */
package app.profile2

import androidx.lifecycle.viewModelScope
import app.profile.editor.EditProfileViewModel
import app.profile.editor.saveProfileCoroutine
import app.util3.EmailChecker
import com.TelleTor.TelleTor2.R
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

fun SaveProfileAction(
    viewModel: EditProfileViewModel,
    firstName: String,
    lastName: String,
    phoneNumber: String,
    email: String
) {
    val uiStateRef = viewModel._uiState
    val appContextRef = viewModel.context
    val userId = viewModel.userId

    // A whitespace-only id counts as missing; isLoading is left unchanged on this path.
    if (userId == null || userId.isBlank()) {
        uiStateRef.update {
            it.copy(saveErrorMessage = appContextRef.getString(R.string.profile_load_error))
        }
        return
    }

    val trimmedFirstName = firstName.trim()
    val trimmedLastName = lastName.trim()
    val trimmedPhone = phoneNumber.trim()
    val trimmedEmail = email.trim()

    val emailChanged = trimmedEmail != viewModel.initialEmail.trim()

    // A changed e-mail address must be valid before saving.
    if (emailChanged && !EmailChecker.isValidEmail(trimmedEmail)) {
        uiStateRef.update {
            it.copy(isLoading = false, saveErrorMessage = appContextRef.getString(R.string.invalid_email))
        }
        return
    }

    // Clearing the previous error before launching means it does not show during the save; nothing
    // in this function resets isLoading after the launch.
    uiStateRef.update { it.copy(isLoading = true, saveErrorMessage = null) }

    viewModel.viewModelScope.launch {
        saveProfileCoroutine(emailChanged, viewModel, trimmedEmail, trimmedFirstName, trimmedLastName, trimmedPhone)
    }
}
