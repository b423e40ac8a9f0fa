// Stand-in for the Stripe Android SDK's 3-D Secure challenge screen (com.stripe.android, not served): closes when the challenge is submitted.
package com.stripe.android.stripe3ds2.views;

import android.app.Activity;
import android.view.View;

public class ChallengeActivity extends Activity {
    /** The challenge's button was tapped: the challenge is done and the screen closes. */
    public static void finishOnButtonClick(ThreeDS2Button button, ChallengeActivity activity, View view) {
        activity.finish();
    }
}
