/*
 * Opens the payment methods screen when the activity's flag is set, then resets the view model's
 * openPaymentMethods flag to false.
 */
package app.settings.listeners

import android.content.Intent
import com.TelleTor.TelleTor2.ui.payments.activities.ViewPaymentMethods
import com.TelleTor.TelleTor2.ui.settings.activities.SettingsActivity

suspend fun redirectToPaymentMethods(activity: SettingsActivity) {
        if (activity.openPaymentMethods.value) {
            activity.startActivity(Intent(activity, ViewPaymentMethods::class.java))
            activity.viewModel.openPaymentMethods.value = false
        }
}
