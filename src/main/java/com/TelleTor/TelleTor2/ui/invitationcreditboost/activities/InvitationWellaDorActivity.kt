package com.TelleTor.TelleTor2.ui.invitationcreditboost.activities

import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.activity.viewModels
import app.pellatia.PellaTiaViewModel
import app.pellatia.ViewModelFactory
import app.profile2.ViewParams
import app.ui.BaseActivity

/** The credit-boost step of the invitation flow. */
class InvitationWellaDorActivity : BaseActivity() {

    val viewModel = viewModels<PellaTiaViewModel> { ViewModelFactory(databaseFunctions, intent) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = ViewParams.wellaDorScreen(this))
    }
}
