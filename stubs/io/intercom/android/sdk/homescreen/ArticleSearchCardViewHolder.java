// Stand-in for the Intercom Android SDK's home-screen card (io.intercom.android.sdk.homescreen, not served): opens the messenger.
package io.intercom.android.sdk.homescreen;

import android.view.View;

import io.intercom.android.sdk.Intercom;

public final class ArticleSearchCardViewHolder {
    /** The card was tapped: the messenger opens. */
    public static void onCardClicked(ArticleSearchCardViewHolder holder, View view) {
        Intercom.client().displayMessenger();
    }
}
