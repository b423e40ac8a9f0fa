package app.chat;

import com.TelleTor.TelleTor2.ui.chat.activities.ChatListActivity;

/**
 * Only holds the activity; no methods are declared here.
 */
public final class ChatListHolder implements q2.f_2 {
    public final ChatListActivity activity;

    public ChatListHolder(ChatListActivity activity) {
        this.activity = activity;
    }
}
