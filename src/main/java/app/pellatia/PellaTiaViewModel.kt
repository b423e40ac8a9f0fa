/*
 * Handles view events by emitting navigation events on a buffered shared flow. It also starts a
 * lease lookup for the apartment it was created with. A click first checks that the apartment
 * exists and that all four of its IDs are non-blank. If any check fails, it emits
 * LeaseUnavailable. Otherwise it emits LeaseLookupStarted and calls the lease service with an
 * error handler bound to the host activity and this view model. PellaTiaCallback writes to the
 * same flow through the public _events field.
 */
package app.pellatia

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import handlers.ErrorHandlerHolder
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch
import app.listeners.AppLogger
import app.listeners.TenantDataService
import com.TelleTor.TelleTor2.Home.ApartmentInfo
import viewstate.ViewState

class PellaTiaViewModel(
    databaseFunctions: AppLogger,
    private val apartment: ApartmentInfo?
) : ViewModel() {
    val stateFlow: StateFlow<ViewState> = MutableStateFlow(ViewState()).asStateFlow()

    /**
     * With no replay, events emitted while nothing is collecting are not kept. The 32-slot buffer
     * lets emits to slow collectors go on until it fills.
     */
    val _events = MutableSharedFlow<NavigationEvent>(extraBufferCapacity = 32)

    val events: SharedFlow<NavigationEvent> = _events.asSharedFlow()

    private val boostService = TenantDataService(databaseFunctions)

    fun handleEvent(event: ViewEvent) {
        when (event) {
            is PellaTiaClicked -> {
                val ownerId = apartment?.ownerID.orEmpty()
                val propertyId = apartment?.propertyID.orEmpty()
                val unitId = apartment?.unitID.orEmpty()
                val renterId = apartment?.renterID.orEmpty()
                val hasBlankId =
                    ownerId.isBlank() || propertyId.isBlank() || unitId.isBlank() || renterId.isBlank()
                // A whitespace-only ID such as a unitID of "  " counts as blank, so it also leads
                // to LeaseUnavailable.
                if (apartment == null || hasBlankId) {
                    viewModelScope.launch {
                        _events.emit(LeaseUnavailable())
                    }
                } else {
                    viewModelScope.launch {
                        _events.emit(LeaseLookupStarted)
                    }
                    boostService.fetchLeaseData(
                        apartment.ownerID.orEmpty(),
                        apartment.propertyID.orEmpty(),
                        apartment.unitID.orEmpty(),
                        apartment.renterID.orEmpty(),
                        ErrorHandlerHolder(event.host, this, apartment, 28),
                    )
                }
            }

            InputValidationShowListener -> {
                viewModelScope.launch {
                    _events.emit(Dismissed)
                }
            }
        }
    }
}
