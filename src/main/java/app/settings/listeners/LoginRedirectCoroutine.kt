/*
 * Sends the user to the login and sign-up screen and closes settings when the activity's redirect
 * flag is true; null counts as false.
 */
package app.settings.listeners

import android.content.Intent
import com.TelleTor.TelleTor2.LoginSignUp.LoginSignUp
import com.TelleTor.TelleTor2.ui.settings.activities.SettingsActivity

suspend fun redirectToLogin(activity: SettingsActivity) {
        if (activity.shouldRedirectToLogin.value == true) {
            activity.startActivity(Intent(activity, LoginSignUp::class.java))
            activity.finish()
            activity.viewModel.redirectToLogin.value = false
        }

}
