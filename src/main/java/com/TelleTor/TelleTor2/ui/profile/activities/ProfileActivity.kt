package com.TelleTor.TelleTor2.ui.profile.activities

import android.os.Bundle

import androidx.activity.compose.setContent

import app.profile2.ViewParams
import app.ui.BaseActivity

/**
 * The user's profile screen, with a way back and a way to log out.
 */
class ProfileActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContent(content = ViewParams.profileScreen(this))
    }
}
