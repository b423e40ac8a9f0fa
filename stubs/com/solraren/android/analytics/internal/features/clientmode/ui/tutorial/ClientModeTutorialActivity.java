// Stand-in for the analytics SDK's client-mode tutorial screen (com.solraren.android.analytics, not served):
// its button ends the tutorial and closes.
package com.solraren.android.analytics.internal.features.clientmode.ui.tutorial;

import android.app.Activity;

public class ClientModeTutorialActivity extends Activity {
    public boolean tutorialDone;

    /** The tutorial's button was tapped. */
    public final void finishTutorial() {
        tutorialDone = true;
        finish();
    }
}
