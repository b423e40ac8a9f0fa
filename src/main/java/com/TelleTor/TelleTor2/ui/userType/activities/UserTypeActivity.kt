package com.TelleTor.TelleTor2.ui.userType.activities

import android.os.Bundle

import androidx.activity.compose.setContent

import app.profile2.ViewParams
import app.ui.BaseActivity

/**
 * Lets a new user pick the account type; the choice is saved by the selector's callback.
 */
class UserTypeActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = ViewParams.userTypeSelectionScreen(this))
    }
}
