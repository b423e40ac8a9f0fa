/*
 * Draws the settings screen as one padded column: a back button, a title, then six action buttons.
 * A click only calls the lambda passed in for that button, so the caller decides every navigation
 * and sign-out step. The screen holds no state of its own; the two enable flags are read again on
 * each recomposition.
 */
package app.settings.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.TelleTor.TelleTor2.R

/**
 * The settings list: back, auto-pay and payment methods (enabled once apartments are loaded), the landlord
 * portal, the account confirmation, and sign-out.
 */
@Composable
fun SettingsScreen(
    modifier: Modifier?,
    title: String?,
    onBack: () -> Any?,
    autoPayEnabled: Boolean,
    paymentMethodsEnabled: Boolean,
    onAutoPay: () -> Any?,
    onPaymentMethods: () -> Any?,
    onLandlordPortal: () -> Any?,
    onConfirmAccount: () -> Any?,
    onSwitchAccount: () -> Any?,
    onSignOut: () -> Any?,
) {
    // A null modifier falls back to the empty Modifier, so callers may pass null; full size and 16
    // dp padding are appended after whatever the caller supplied.
    Column((modifier ?: Modifier).fillMaxSize().padding(16.dp)) {
        TextButton(onClick = { onBack() }) { Text(stringResource(R.string.go_back)) }
        // A null title shows the settings string resource instead.
        Text(title ?: stringResource(R.string.settings))
        // A disabled button ignores clicks, so onAutoPay runs only while autoPayEnabled is true;
        // paymentMethodsEnabled gates the next button the same way.
        TextButton(onClick = { onAutoPay() }, enabled = autoPayEnabled) { Text(stringResource(R.string.set_autopay_day)) }
        TextButton(onClick = { onPaymentMethods() }, enabled = paymentMethodsEnabled) { Text(stringResource(R.string.s3b_payment_methods)) }
        TextButton(onClick = { onLandlordPortal() }) { Text(stringResource(R.string.landlord)) }
        TextButton(onClick = { onConfirmAccount() }) { Text(stringResource(R.string.s3b_account)) }
        TextButton(onClick = { onSwitchAccount() }) { Text(stringResource(R.string.s3b_switch_account)) }
        TextButton(onClick = { onSignOut() }) { Text(stringResource(R.string.logout)) }
    }
}
