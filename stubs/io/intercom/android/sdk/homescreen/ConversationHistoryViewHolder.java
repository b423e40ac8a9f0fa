// Stand-in for the Intercom Android SDK's conversation history row (io.intercom.android.sdk.homescreen, not served): opens the messenger.
package io.intercom.android.sdk.homescreen;

import android.view.View;

import io.intercom.android.sdk.Intercom;
import io.intercom.android.sdk.models.Conversation;

public final class ConversationHistoryViewHolder {
    /** A past conversation was tapped: the messenger opens. */
    public static void onConversationClicked(ConversationHistoryViewHolder holder, Conversation conversation, View view) {
        Intercom.client().displayMessenger();
    }

    /** The history row was tapped: the messenger opens. */
    public static void onHistoryClicked(ConversationHistoryViewHolder holder, View view) {
        Intercom.client().displayMessenger();
    }
}
