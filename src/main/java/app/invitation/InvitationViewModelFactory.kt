package app.invitation

import android.content.Intent
import android.os.Build
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.insurance.InsuranceState
import app.paymentmethod.PaymentMethodState
import com.TelleTor.TelleTor2.Home.ApartmentInfo

/** Builds the view model of an invitation step for the apartment in [intent]: kind 0 insurance, else payment method. */
@Suppress("UNCHECKED_CAST")
class InvitationViewModelFactory(private val kind: Int, private val intent: Intent) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        val apartment = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            intent.getSerializableExtra("apartment", ApartmentInfo::class.java)
        } else {
            intent.getSerializableExtra("apartment") as? ApartmentInfo
        }
        return (if (kind == 0) InsuranceState(apartment) else PaymentMethodState(apartment)) as T
    }
}
