/*
 * Draws the payment-method step as a padded column. Its two buttons become events on
 * PaymentMethodState, and whoever collects its events acts on them. The Lazy view model is
 * resolved once at the start of composition.
 */
package app.paymentmethod.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.paymentmethod.AddPaymentMethod
import app.paymentmethod.GoWellaDor
import app.paymentmethod.PaymentMethodState
import com.TelleTor.TelleTor2.R

/** The apartment's address, a button to add a payment method and one to skip to credit boost. */
@Composable
fun PaymentMethodScreen(viewModel: Lazy<PaymentMethodState>) {
    val state = viewModel.value
    Column(Modifier.fillMaxSize().padding(16.dp)) {
        // A null apartment or a null address shows an empty line instead of failing.
        Text(state.apartment?.getAddress().orEmpty())
        Button(onClick = { state.onEvent(AddPaymentMethod) }) { Text(stringResource(R.string.s3b_add_payment_method)) }
        // Skipping sends GoWellaDor, which moves the flow to the credit-boost step rather than
        // adding a payment method.
        TextButton(onClick = { state.onEvent(GoWellaDor) }) { Text(stringResource(R.string.s3b_skip)) }
    }
}
