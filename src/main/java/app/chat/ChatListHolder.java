package app.chat;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.TelleTor.TelleTor2.ui.chat.activities.ChatListActivity;

/**
 * Pull to refresh on the chat list: the chats are loaded again.
 */
public final class ChatListHolder implements SwipeRefreshLayout.OnRefreshListener {
    public final ChatListActivity activity;

    public ChatListHolder(ChatListActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onRefresh() {
        activity.loadChats();
    }
}
