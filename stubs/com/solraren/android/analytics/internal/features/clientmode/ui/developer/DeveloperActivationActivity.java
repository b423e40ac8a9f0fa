// Stand-in for the analytics SDK's developer-mode activation screen (com.solraren.android.analytics, not served):
// keeps the activation code that was entered and closes.
package com.solraren.android.analytics.internal.features.clientmode.ui.developer;

import android.app.Activity;

public class DeveloperActivationActivity extends Activity {
    public String activationCode;

    /** The entered code is taken and the screen closes. */
    public final void submitActivationCode(String code) {
        activationCode = code;
        finish();
    }
}
