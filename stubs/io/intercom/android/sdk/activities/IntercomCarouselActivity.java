// Stand-in for the Intercom Android SDK's carousel screen (io.intercom.android.sdk.activities, not served): its close button closes it.
package io.intercom.android.sdk.activities;

import android.app.Activity;
import android.view.View;

public class IntercomCarouselActivity extends Activity {
    /** The close button was tapped. */
    public static void onCloseClicked(IntercomCarouselActivity activity, View view) {
        activity.finish();
    }
}
