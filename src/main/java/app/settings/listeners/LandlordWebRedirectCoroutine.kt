/*
 * Opens the landlord web view with the activity's token as the customToken extra, then closes
 * settings.
 */
package app.settings.listeners

import android.content.Intent
import com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp.LandlordWebView
import com.TelleTor.TelleTor2.ui.settings.activities.SettingsActivity

suspend fun redirectToLandlordWeb(activity: SettingsActivity) {
        val mLandlordWebState = activity.landlordWebToken.value
        if (mLandlordWebState != null) {
            val landlordWebPortalIntent = Intent(activity, LandlordWebView::class.java)
            landlordWebPortalIntent.putExtra("customToken", mLandlordWebState)
            activity.startActivity(landlordWebPortalIntent)
            activity.finish()
            // Clears the view model's token, which is a separate holder from the activity's
            // landlordWebToken read above.
            activity.viewModel.landlordWebToken.value = null
        }
}
