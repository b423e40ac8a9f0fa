/*
 * Reacts to LiveData updates for the chat list, with the int from the constructor deciding what
 * the value is. Mode 0 takes a list of chats and passes it, with the activity's adapter, to the
 * view model for binding. Any other mode takes an ApartmentResult from loading the user's chats,
 * ends the pull-to-refresh spinner and switches between the list, the empty state and the retry
 * path. A non-empty result is sorted, stored on the view model and then starts a notifications
 * fetch whose result a ResultObserver handles.
 */
package app.chat;

import app.quarara.lifecycle.DateComparator;

import app.callbacks.DialogHelper;

import android.view.View;

import androidx.lifecycle.Observer;

import app.chat3.ChatListViewModel;
import app.chat3.ResultObserver;

import com.TelleTor.TelleTor2.ui.chat.activities.ChatListActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import results.ApartmentResult;

public final class ChatListObserver implements Observer {
    public final int i;
    public final ChatListActivity activity;

    public ChatListObserver(ChatListActivity activity, int i) {
        this.i = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.i) {
            case 0:
                List list = (List) obj;
                ChatListActivity chatListActivity = this.activity;
                // A null value is treated as no chats, so bindChats always receives a list.
                if (list == null) list = new ArrayList<>();
                chatListActivity.chatViewModel.bindChats(list, chatListActivity.chatListAdapter);
                break;
            default:
                ApartmentResult result = (ApartmentResult) obj;
                ChatListActivity chatListActivity2 = this.activity;
                chatListActivity2.progressDialog.showDialog(chatListActivity2, false, false, "", "", null);
                // Stops the pull-to-refresh spinner whether the load succeeded or not.
                chatListActivity2.swipeRefreshLayout.setRefreshing(false);
                if (result.success && result.data != null) {
                    List userChats = (List) result.data;

                    // A successful but empty result is shown as the empty state rather than as an
                    // error, so no retry dialog appears.
                    if (userChats.isEmpty()) {
                        chatListActivity2.chatListView.setVisibility(View.GONE);
                        chatListActivity2.emptyStateLayout.setVisibility(View.VISIBLE);
                        chatListActivity2.startChatButton.setVisibility(View.GONE);
                    } else {
                        chatListActivity2.chatListView.setVisibility(View.VISIBLE);
                        chatListActivity2.startChatButton.setVisibility(View.VISIBLE);
                        chatListActivity2.startChatButton.setEnabled(true);
                        chatListActivity2.emptyStateLayout.setVisibility(View.GONE);
                        ChatListViewModel chatViewModel = chatListActivity2.chatViewModel;
                        // Sorted before being stored, so the view model keeps the chats in the
                        // comparator's order.
                        Collections.sort(userChats, new DateComparator(10));
                        chatViewModel.userChats = userChats;
                        ChatListViewModel chatViewModel2 = chatListActivity2.chatViewModel;
                        chatViewModel2.notificationsService.fetchNotifications2(chatListActivity2)
                                .observe(chatListActivity2, new ResultObserver(chatViewModel2, 0));
                    }
                } else {
                    chatListActivity2.chatListView.setVisibility(View.GONE);
                    chatListActivity2.startChatButton.setVisibility(View.GONE);
                    chatListActivity2.startChatButton.setEnabled(false);
                    chatListActivity2.emptyStateLayout.setVisibility(View.VISIBLE);
                    chatListActivity2.refreshButton.setEnabled(true);
                    chatListActivity2.utils.getClass();
                    DialogHelper.showRetryDialog(chatListActivity2);
                }
                break;
        }
    }
}
