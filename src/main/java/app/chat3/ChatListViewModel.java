/*
 * Holds chat-list state for an adapter. bindChats sorts userChats in place and hands that same
 * list, plus a notification list, to a ChatListAdapter. chatList receives unread chat
 * notifications from ResultObserver kind 0.
 */
package app.chat3;

import app.quarara.lifecycle.DateComparator;

import app.chat2.ChatService;

import app.chatlist.ChatListAdapter;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;

import app.list.MultiValueHolder;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class ChatListViewModel extends ViewModel {
    public final MutableLiveData chatList = new MutableLiveData();
    public final ChatService chatService;
    public List userChats = new ArrayList();
    public final MultiValueHolder notificationsService;

    public ChatListViewModel() {
        FirebaseAuth.getInstance();
        this.chatService = new ChatService();
        this.notificationsService = new MultiValueHolder(FirebaseAuth.getInstance());
    }

    public final void bindChats(List list, ChatListAdapter chatListAdapter) {
        // A null userChats gives the adapter a fresh empty list and a warning instead of failing
        // inside the sort.
        if (this.userChats == null) {
            chatListAdapter.getClass();
            SentryLogcatAdapter.w("ChatListAdapter", "⚠️ userChats is null — defaulting to empty list");
            chatListAdapter.items = new ArrayList();
        } else {
            Collections.sort(this.userChats, new DateComparator(9));
            chatListAdapter.items = this.userChats;
        }
        // The refresh comes after both fields are set, so one redraw sees the items and
        // notifications together.
        chatListAdapter.notifications = list;
        chatListAdapter.notifyDataSetChanged();
    }
}
