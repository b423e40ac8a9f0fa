// Stand-in for the Intercom Android SDK's "get help from the team" button (io.intercom.android.sdk.helpcenter.component, not served): opens the messenger.
package io.intercom.android.sdk.helpcenter.component;

import android.view.View;

import com.google.android.material.button.MaterialButton;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.helpcenter.articles.ArticleViewState;

public final class TeammateHelpKt {
    /** The help button was tapped: the messenger opens. */
    public static void onHelpClicked(ArticleViewState.TeamPresenceState state, MaterialButton button, View view) {
        Intercom.client().displayMessenger();
    }
}
