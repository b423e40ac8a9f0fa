package app.usertype

import androidx.lifecycle.ViewModel
import app.usertype.model.UserTypeOption
import app.usertype.model.UserTypeUiState
import app.usertype.selection.UserTypeListener
import app.usertype.selection.UserTypeSelected
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow

/**
 * Holds the user type screen's selection. A card's click picks a type; next hands the picked type
 * to the screen's caller through [events].
 */
class UserTypeViewModel : ViewModel(), UserTypeListener {

    private val state = MutableStateFlow(UserTypeUiState())

    val uiState: StateFlow<UserTypeUiState> = state.asStateFlow()

    /** The type confirmed with next. */
    val events = MutableSharedFlow<UserTypeOption>(extraBufferCapacity = 1)

    override fun onEvent(event: UserTypeSelected) {
        state.value = state.value.copy(selectedUserType = event.option)
    }

    /** Does nothing until a type is picked. */
    fun onNextClick() {
        state.value.selectedUserType?.let { events.tryEmit(it) }
    }
}
