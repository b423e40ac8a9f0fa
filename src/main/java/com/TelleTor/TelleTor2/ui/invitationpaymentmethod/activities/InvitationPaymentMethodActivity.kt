package com.TelleTor.TelleTor2.ui.invitationpaymentmethod.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.invitation.InvitationViewModelFactory
import app.paymentmethod.PaymentMethodState
import app.profile2.ViewParams
import app.ui.BaseActivity

/** The payment-method step of the invitation flow. */
class InvitationPaymentMethodActivity : BaseActivity() {

    val viewModel = viewModels<PaymentMethodState> { InvitationViewModelFactory(1, intent) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = ViewParams.paymentMethodScreen(this))
    }
}
