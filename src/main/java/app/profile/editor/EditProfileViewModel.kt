/*
 * Keeps the profile form in a StateFlow and recomputes whether saving is allowed after each change
 * to first name, last name or email, the three required fields. One-shot results go out through a
 * separate shared flow. The save itself runs in a top-level suspend function that reads and
 * updates this model's internal state, events, context and services.
 */
package app.profile.editor

import android.content.Context
import androidx.lifecycle.ViewModel
import app.profile.ProfileSource
import app.account.remote.AccountRepository
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

/**
 * ViewModel for the edit profile form.
 *
 * Responsibilities:
 *  - Owns the [EditProfileUiState] representing the current form values.
 *  - Validates form input and exposes [EditProfileUiState.isSaveEnabled].
 *  - Exposes [eventsFlow] to trigger one-shot UI actions.
 */
class EditProfileViewModel(
    internal val repository  : ProfileSource,
    internal val userId      : String?,
    firstName               : String,
    initialLastName         : String,
    initialPhoneNumber      : String,
    internal val initialEmail: String,
    internal val settingsService: AccountRepository,
    internal val context       : Context,
) : ViewModel() {

    /**
     * The initial flag uses the same rule as isFormValid, so a form opened with a blank last name
     * starts with saving disabled.
     */
    internal val _uiState =
        MutableStateFlow(
            EditProfileUiState(
                firstName      = firstName,
                lastName       = initialLastName,
                phoneNumber    = initialPhoneNumber,
                email          = initialEmail,
                isSaveEnabled  = firstName.trim().isNotEmpty() &&
                        initialLastName.trim().isNotEmpty() &&
                        initialEmail.trim().isNotEmpty(),
                isLoading      = false,
                isSaving       = false,
                saveErrorMessage = null,
            ),
        )
    val uiState: StateFlow<EditProfileUiState> = _uiState.asStateFlow()

    /**
     * With no replay, an event emitted while nothing collects is lost; the one extra slot lets
     * tryEmit succeed without suspending while a collector has not yet taken the previous event.
     */
    internal val _events = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val eventsFlow: SharedFlow<Any> = _events.asSharedFlow()

    /**
     * Trimming means whitespace-only text counts as empty; the phone number never affects
     * validity.
     */
    fun isFormValid(state: EditProfileUiState) =
        state.firstName.trim().isNotEmpty() &&
                state.lastName.trim().isNotEmpty() &&
                state.email.trim().isNotEmpty()

    /**
     * update may rerun this lambda if another update lands first, so it only builds new copies and
     * has no side effects.
     */
    fun onFirstNameChange(value: String) = _uiState.update { current ->
        val newState = current.copy(firstName = value)
        newState.copy(isSaveEnabled = isFormValid(newState))
    }

    fun onLastNameChange(value: String) = _uiState.update { current ->
        val newState = current.copy(lastName = value)
        newState.copy(isSaveEnabled = isFormValid(newState))
    }

    fun onPhoneNumberChange(value: String) = _uiState.update { current -> current.copy(phoneNumber = value) }

    fun onEmailChange(value: String) = _uiState.update { current ->
        val newState = current.copy(email = value)
        newState.copy(isSaveEnabled = isFormValid(newState))
    }

    fun clearSaveError() = _uiState.update { current -> current.copy(saveErrorMessage = null) }
}
