/*
 * Shows the settings screen and copies AutoPayViewModel's LiveData into the Compose states the
 * screen reads. onCreate registers five observers, each a SettingsStateHandler inside an
 * ObserverWrapper and told apart by an int. It then runs handler 0 once with null and only after
 * that sets the content, so the states are wired before the screen first reads them.
 */
package com.TelleTor.TelleTor2.ui.settings.activities

import android.os.Bundle

import androidx.activity.compose.setContent
import androidx.activity.viewModels
import androidx.compose.runtime.mutableStateOf

import app.home.state.ApartmentPaymentState
import app.home.state.ApartmentsLoadState
import app.home.state.AutoPayViewModel
import app.profile2.ViewParams
import app.settings.listeners.ObserverWrapper
import app.settings.listeners.SettingsStateHandler
import app.ui.BaseActivity

/**
 * The settings screen; the view model's values are copied into the states the screen reads.
 */
class SettingsActivity : BaseActivity() {

    /**
     * The default viewModels factory scopes this model to the activity, so it survives
     * configuration changes while the state fields below are recreated.
     */
    val viewModel: AutoPayViewModel by viewModels()

    /**
     * These states start over with every new activity instance and are refilled by the observers.
     * LiveData hands each new observer its latest value once the activity is started.
     */
    val landlordWebToken = mutableStateOf<String?>(null)
    val openPaymentMethods = mutableStateOf(false)
    val autoPaySetupState = mutableStateOf<ApartmentPaymentState?>(null)
    val autoPayLoadState = mutableStateOf<ApartmentsLoadState>(ApartmentsLoadState.Loading)
    val lowIncomeCardVisible = mutableStateOf(false)
    val autoPayVisible = mutableStateOf(false)
    val successPasswordDialogVisible = mutableStateOf(false)
    val shouldRedirectToLogin = mutableStateOf(false)
    val shouldRedirectToOnboarding = mutableStateOf(false)
    val inProperty = mutableStateOf(false)
    val primaryText = mutableStateOf("")
    val secondaryText = mutableStateOf("")

    companion object {
        const val DEFAULT_FLAG = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Observing with this activity as owner removes each observer when the activity is
        // destroyed.
        viewModel.landlordWebToken.observe(this, ObserverWrapper(0, SettingsStateHandler(this, 1)))
        viewModel.openPaymentMethods.observe(this, ObserverWrapper(0, SettingsStateHandler(this, 2)))
        viewModel.selectedApartment.observe(this, ObserverWrapper(0, SettingsStateHandler(this, 3)))
        viewModel.loadState.observe(this, ObserverWrapper(0, SettingsStateHandler(this, 4)))
        viewModel.redirectToLogin.observe(this, ObserverWrapper(0, SettingsStateHandler(this, 8)))
        // This handler is called directly, once, before setContent, and is not tied to any
        // LiveData.
        SettingsStateHandler(this, 0).invoke(null)
        setContent(content = ViewParams.settingsScreen(this))
    }
}
