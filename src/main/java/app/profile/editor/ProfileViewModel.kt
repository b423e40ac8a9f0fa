/*
 * Holds the profile screen's state in a StateFlow and turns each ProfileEvent into a state change
 * or a one-shot event. Loading first marks the state as loading. It then fetches through
 * FetchProfileLambda off the main thread and either maps the response into UI fields and property
 * models or records an error. A property click toggles which property is expanded. Photo and
 * logout clicks emit marker objects on a shared flow, so each emission reaches only the collectors
 * active at that moment.
 */
package app.profile.editor

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import app.account.remote.AccountRepository
import app.profile.FetchProfileLambda
import app.profile.ProfileSource
import app.profile.model.ProfilePropertyUiModel
import app.profile.model.ProfileResponse
import app.profile.model.ProfileUiState
import results.ApartmentResult
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ProfileViewModel(private val repository: ProfileSource, internal val settingsService: AccountRepository, internal val context: Context) : ViewModel() {

    /**
     * Starts as loading, so the screen shows progress before the first LoadProfile arrives. It is
     * internal so that updateErrorState can write to it.
     */
    internal val state = MutableStateFlow(ProfileUiState(isLoading = true))
    val uiState: StateFlow<ProfileUiState> = state.asStateFlow()

    /**
     * With no collector, emitted values are lost. The single extra buffer slot lets tryEmit
     * succeed while one value waits for a slow collector.
     */
    private val events = MutableSharedFlow<Any>(extraBufferCapacity = 1)
    val eventFlow: SharedFlow<Any> = events.asSharedFlow()

    fun onEvent(event: ProfileEvent) {
        when (event) {
            is LoadProfile -> loadProfile(event.userId)
            is PropertyClicked -> toggleProperty(event.propertyId)
            // tryEmit never suspends, which lets onEvent run from plain UI callbacks.
            ProfileEvent.ChangePhotoClick -> events.tryEmit(InputValidationShowListener)
            ProfileEvent.LogoutClick -> events.tryEmit(InputValidationHideListener)
        }
    }

    private fun toggleProperty(propertyId: String) {
        // Clicking the already expanded property sets the id to null and collapses it. Any other
        // id replaces the current one, so at most one property is expanded.
        state.update { current ->
            current.copy(expandedPropertyId = if (current.expandedPropertyId == propertyId) null else propertyId)
        }
    }

    private fun loadProfile(userId: String) {
        // Clears the previous error before the request, so a retry does not keep showing the old
        // message.
        state.update { it.copy(isLoading = true, isError = false, errorMessage = "") }

        viewModelScope.launch {
            // The fetch runs on the IO dispatcher, and the state updates after it resume on
            // viewModelScope's main dispatcher.
            val result = withContext(Dispatchers.IO) {
                FetchProfileLambda(userId, repository).run()
            } as ApartmentResult

            // A success with null data goes to the error branch. Trimming the name drops the space
            // when one half is empty: "Ann" and "" give "Ann". Role is always set to "Tenant", and
            // any expanded property is reset.
            if (result.success && result.data != null) {
                val data = result.data as ProfileResponse
                state.update { current ->
                    current.copy(
                        fullName = "${data.firstName} ${data.lastName}".trim(),
                        role = "Tenant",
                        phoneNumber = data.phoneNumber,
                        email = data.email,
                        properties = data.properties.map { prop ->
                            ProfilePropertyUiModel(
                                id = prop.id,
                                address = prop.address,
                                leaseDate = prop.leaseDate,
                                landlordContactName = prop.landlordContactName,
                                landlordContactEmail = prop.landlordContactEmail,
                                landlordContactPhoneNumber = prop.landlordContactPhoneNumber
                            )
                        },
                        isLoading = false,
                        isError = false,
                        errorMessage = "",
                        expandedPropertyId = null
                    )
                }
            } else {
                // Earlier profile fields stay as they were. Only the flags and the message change,
                // and a fixed key is used when the result has no error text.
                state.update {
                    it.copy(
                        isLoading = false,
                        isError = true,
                        errorMessage = result.error ?: "GENERIC_FETCH_ERROR"
                    )
                }
            }
        }
    }
}
