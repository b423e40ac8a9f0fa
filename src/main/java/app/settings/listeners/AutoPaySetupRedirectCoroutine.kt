/*
 * Opens the auto-pay setup screen when the activity holds an auto-pay setup state, passing its
 * apartment and enabled flag as extras.
 */
package app.settings.listeners

import android.content.Intent
import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup
import com.TelleTor.TelleTor2.ui.settings.activities.SettingsActivity

suspend fun redirectToAutoPaySetup(activity: SettingsActivity) {
        val mAutoPayState = activity.autoPaySetupState.value
        if (mAutoPayState != null) {
            val intent = Intent(activity, AutoPaySetup::class.java)
            val apartment = mAutoPayState.identifier
            intent.putExtra("apartment", apartment)
            intent.putExtra("autoPay", apartment.autoPay)
            intent.putExtra("hasSetUpPaymentMethod", mAutoPayState.enabled)
            intent.putExtra("isWeeklyPayment", true)
            activity.startActivity(intent)
            // Only the view model's selected apartment is cleared afterwards; the
            // autoPaySetupState read above is left as it was.
            activity.viewModel.selectedApartment.value = null
        }
}
