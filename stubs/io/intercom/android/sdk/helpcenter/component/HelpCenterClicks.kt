// Stand-in for the Intercom Android SDK's help-center button clicks (io.intercom.android.sdk.helpcenter.component, not served).
package io.intercom.android.sdk.helpcenter.component

import android.app.Activity
import android.view.View

/** The button's own action runs. */
fun onButtonClicked(onClick: Function0<*>, view: View) {
    onClick.invoke()
}

/** The close button was tapped: the screen closes. */
fun onCloseClicked(activity: Activity, view: View) {
    activity.finish()
}
