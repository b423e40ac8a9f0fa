package com.TelleTor.TelleTor2.ui.invitationcreditboost.activities

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.lifecycle.lifecycleScope
import app.callbacks.DialogHelper
import app.pellatia.Dismissed
import app.pellatia.EnrollmentFailed
import app.pellatia.LeaseLookupStarted
import app.pellatia.LeaseUnavailable
import app.pellatia.PellaTiaViewModel
import app.pellatia.StartActivity
import app.pellatia.EnrollmentAnswered
import app.pellatia.ViewModelFactory
import app.profile2.ViewParams
import app.ui.BaseActivity
import com.TelleTor.TelleTor2.R
import com.TelleTor.TelleTor2.ui.invitationinsurance.activities.InvitationInsuranceActivity
import com.TelleTor.TelleTor2.ui.payments.activities.ReportRent
import kotlinx.coroutines.launch

/** The credit-boost step of the invitation flow. */
class InvitationWellaDorActivity : BaseActivity() {

    val viewModel = viewModels<PellaTiaViewModel> { ViewModelFactory(databaseFunctions, intent) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = ViewParams.wellaDorScreen(this))
        // What InvitationFlowCollector's kind 5 does with each event (that class stays out of the build).
        lifecycleScope.launch {
            viewModel.value.events.collect { event ->
                val apartment = intent.getSerializableExtra("apartment")
                when (event) {
                    Dismissed -> {
                        startActivity(Intent(this@InvitationWellaDorActivity, InvitationInsuranceActivity::class.java).apply {
                            apartment?.let { putExtra("apartment", it) }
                        })
                        finish()
                    }
                    is LeaseUnavailable -> {
                        startActivity(Intent(this@InvitationWellaDorActivity, ReportRent::class.java).apply {
                            apartment?.let { putExtra("apartment", it) }
                            putExtra("leaseStartDate", 0L)
                            putExtra("leaseEndDate", 0L)
                            putExtra("fromInvitationFlow", true)
                        })
                        setResult(Activity.RESULT_OK)
                    }
                    is StartActivity -> {
                        startActivity(event.intent)
                        setResult(Activity.RESULT_OK)
                    }
                    LeaseLookupStarted -> databaseFunctions.showDialog(this@InvitationWellaDorActivity, true, true, getString(R.string.loading), "", null)
                    EnrollmentFailed -> DialogHelper.showNotice(this@InvitationWellaDorActivity)
                    EnrollmentAnswered -> databaseFunctions.showDialog(this@InvitationWellaDorActivity, false, false, "", "", null)
                }
            }
        }
    }
}
