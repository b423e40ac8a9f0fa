/*
 * Shows the invitation flow's payment-method screen and turns each view-model event into the next
 * screen. onCreate sets the Compose content first, then collects the model's event stream in
 * lifecycleScope until the activity is destroyed. Each event reads the model's current apartment
 * and forwards it as the "apartment" extra when it is non-null. AddPaymentMethod opens
 * PaymentActivity in save mode and keeps this screen open, while GoWellaDor opens
 * InvitationWellaDorActivity and closes this one.
 */
package com.TelleTor.TelleTor2.ui.invitationpaymentmethod.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.invitation.InvitationViewModelFactory
import app.paymentmethod.AddPaymentMethod
import app.paymentmethod.GoWellaDor
import app.paymentmethod.PaymentMethodState
import app.profile2.ViewParams
import app.ui.BaseActivity
import com.TelleTor.TelleTor2.ui.invitationcreditboost.activities.InvitationWellaDorActivity
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity
import com.TelleTor.TelleTor2.ui.payments.models.PaymentFlowAction
import kotlinx.coroutines.launch

/** The payment-method step of the invitation flow. */
class InvitationPaymentMethodActivity : BaseActivity() {

    /**
     * This holds the Lazy wrapper, not the model, and each .value below resolves it. The factory
     * and its intent are used only on that first resolution, so the first access has to come after
     * the activity is attached, as it does in onCreate.
     */
    val viewModel = viewModels<PaymentMethodState> { InvitationViewModelFactory(1, intent) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = ViewParams.paymentMethodScreen(this))
        // What InvitationFlowCollector's kind 7 does with each event (that class stays out of the build).
        lifecycleScope.launch {
            viewModel.value.events.collect { event ->
                val apartment = viewModel.value.apartment
                // The apartment is read again for every event, so a change made between two events
                // reaches the next screen.
                when (event) {
                    AddPaymentMethod -> {
                        startActivity(Intent(this@InvitationPaymentMethodActivity, PaymentActivity::class.java).apply {
                            apartment?.let { putExtra("apartment", it) }
                            putExtra("paymentViewOption", PaymentFlowAction.savePaymentMethod)
                            putExtra("fromInvitationFlow", true)
                        })
                        // The activity stays open, so RESULT_OK is handed to its caller only when
                        // this screen later finishes.
                        setResult(Activity.RESULT_OK)
                    }
                    GoWellaDor -> {
                        startActivity(Intent(this@InvitationPaymentMethodActivity, InvitationWellaDorActivity::class.java).apply {
                            apartment?.let { putExtra("apartment", it) }
                        })
                        // Finishing here takes this screen off the back stack, so going back from
                        // the next screen skips it.
                        finish()
                    }
                }
            }
        }
    }
}
