package app.paymentmethod

import androidx.lifecycle.ViewModel
import com.TelleTor.TelleTor2.Home.ApartmentInfo
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.asSharedFlow

/** The payment-method step of the invitation flow for [apartment]; the user's choice comes out of [events]. */
class PaymentMethodState(val apartment: ApartmentInfo?) : ViewModel() {
    private val eventSink = MutableSharedFlow<PaymentMethodEvent>(extraBufferCapacity = 1)

    val events: SharedFlow<PaymentMethodEvent> = eventSink.asSharedFlow()

    fun onEvent(event: PaymentMethodEvent) {
        eventSink.tryEmit(event)
    }
}

/** Where the payment-method step goes next. */
sealed interface PaymentMethodEvent

/** Add a payment method for the apartment. */
data object AddPaymentMethod : PaymentMethodEvent

/** Skip to the credit-boost step. */
data object GoWellaDor : PaymentMethodEvent
