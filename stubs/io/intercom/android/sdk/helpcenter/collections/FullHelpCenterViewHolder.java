// Stand-in for the Intercom Android SDK's "full help center" row (io.intercom.android.sdk.helpcenter.collections, not served): opens the messenger.
package io.intercom.android.sdk.helpcenter.collections;

import android.view.View;

import io.intercom.android.sdk.Intercom;

public final class FullHelpCenterViewHolder {
    /** The row was tapped: the messenger opens. */
    public static void onRowClicked(FullHelpCenterViewHolder holder, View view) {
        Intercom.client().displayMessenger();
    }
}
