package app.insurance

import androidx.lifecycle.ViewModel
import com.TelleTor.TelleTor2.Home.ApartmentInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The renters-insurance step of the invitation flow for [apartment]; the user's choice comes out of [events]. */
class InsuranceState(val apartment: ApartmentInfo?) : ViewModel() {
    private val eventSink = MutableSharedFlow<InsuranceEvent>(extraBufferCapacity = 1)

    val events: SharedFlow<InsuranceEvent> = eventSink.asSharedFlow()

    fun onEvent(event: InsuranceEvent) {
        eventSink.tryEmit(event)
    }
}

/** Where the insurance step goes next. */
sealed interface InsuranceEvent

/** Get renters insurance for the apartment. */
data object OpenSureInsurance : InsuranceEvent

/** Skip insurance and go home. */
data object GoHome : InsuranceEvent
