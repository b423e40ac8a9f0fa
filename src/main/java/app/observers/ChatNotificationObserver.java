/*
 * Reacts to each value the observed LiveData sends. A successful ApartmentResult starts a fresh
 * chat fetch, which is observed with the same lifecycle owner by a ResultObserver that gets the
 * holder and the result's data. A failed result changes nothing.
 */
package app.observers;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;

import com.TelleTor.TelleTor2.ui.chat.activities.ChatListActivity;

import app.applications.ResultObserver;
import app.chat.ChatListHolder;
import app.chat2.ChatService;
import results.ApartmentResult;

/**
 * A realtime chat notification came: the chats are fetched again and bound with the renter's
 * notifications (ResultObserver 4).
 */
public final class ChatNotificationObserver implements Observer {
    public final ChatListHolder holder;
    public final ChatListActivity activity;
    public final LifecycleOwner owner;
    public final ChatService chatService;
    public final int kind;

    public ChatNotificationObserver(ChatListHolder holder, ChatListActivity activity, LifecycleOwner owner, ChatService chatService, int kind) {
        this.holder = holder;
        this.activity = activity;
        this.owner = owner;
        this.chatService = chatService;
        this.kind = kind;
    }

    @Override
    public void onChanged(Object obj) {
        // The cast expects an ApartmentResult; any other value type throws ClassCastException
        // here.
        ApartmentResult result = (ApartmentResult) obj;
        if (result.success) {
            chatService.fetchChats2(activity).observe(owner, new ResultObserver(4, holder, result.data));
        }
    }
}
