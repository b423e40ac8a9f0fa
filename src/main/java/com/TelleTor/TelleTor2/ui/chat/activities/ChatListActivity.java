/*
 * Chat list screen that ties the views to a ChatListViewModel and keeps a realtime listener
 * attached while the screen is visible. onCreate builds the adapter and listeners and observes
 * chatList. onStart attaches a listener to the signed-in user's notifications whose status is
 * "received", and onStop detaches it. onStart and onStop share that listener and its reference
 * through the secondary and tertiary slots of the view model's notificationsService. onResume
 * reloads the chats and the notifications on every return to the screen.
 */
package com.TelleTor.TelleTor2.ui.chat.activities;

import analytics.IntercomService;

import app.callbacks.DialogHelper;
import app.chat.ChatListClickListener;
import app.chat.ChatListHolder;
import app.chat.ChatListObserver;
import app.chat3.ChatListViewModel;
import app.chat3.ResultObserver;
import app.chatlist.ChatListAdapter;
import app.list.MultiValueHolder;
import app.listeners.AppLogger;
import app.listeners.DataListener;
import intents.PendingIntentFactory;
import app.ui.BaseActivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import io.sentry.android.core.SentryLogcatAdapter;

import views.ViewUtils;

import com.google.firebase.auth.FirebaseUser;
import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;
import com.google.firebase.database.Query;

public class ChatListActivity extends BaseActivity {
    public static final int DEFAULT_ZERO = 0;
    public ListView chatListView;
    public Button backButton;
    public Button startChatButton;
    public LinearLayout emptyStateLayout;
    public Button refreshButton;
    public FirebaseUser currentUser;
    public ChatListViewModel chatViewModel;
    public SwipeRefreshLayout swipeRefreshLayout;
    public ChatListAdapter chatListAdapter;
    public AppLogger progressDialog;

    public final DialogHelper utils = new DialogHelper();

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(2131558445);
        IntercomService.setLauncherVisibility2(false);

        // Init
        chatViewModel = new ChatListViewModel();
        // The user is read once here, so onStart keeps using this value even if the sign-in state
        // changes later.
        currentUser = FirebaseAuth.getInstance().getCurrentUser();
        progressDialog = new AppLogger();

        chatListView = findViewById(R.id.listViewChatList);
        backButton = findViewById(R.id.backButton);
        startChatButton = findViewById(R.id.start_chat_button);
        swipeRefreshLayout = findViewById(R.id.swipeRefreshLayout);
        emptyStateLayout = findViewById(R.id.emptyStateLayout);
        refreshButton = findViewById(R.id.refresh_button);

        // The adapter and the swipe-refresh listener below each get their own ChatListHolder
        // instance, not a shared one.
        chatListAdapter = new ChatListAdapter(ChatListActivity.this, new ChatListHolder(ChatListActivity.this));
        chatListView.setAdapter(chatListAdapter);
        // The back, start-chat and refresh buttons share ChatListClickListener, and its int
        // argument (0, 1, 2) tells the three actions apart.
        backButton.setOnClickListener(new ChatListClickListener(ChatListActivity.this, 0));
        swipeRefreshLayout.setOnRefreshListener(new ChatListHolder(ChatListActivity.this));
        startChatButton.setOnClickListener(new ChatListClickListener(ChatListActivity.this, 1));
        ViewUtils.setText(startChatButton, getString(2131886742));
        // The empty-state layout starts hidden; only the chat list observers can change what is
        // shown after loading.
        emptyStateLayout.setVisibility(View.GONE);
        refreshButton.setOnClickListener(new ChatListClickListener(ChatListActivity.this, 2));
        // The observer is bound to this activity's lifecycle, so chatList updates reach it only
        // while the activity is active.
        chatViewModel.chatList.observe(ChatListActivity.this, new ChatListObserver(this, 0));
    }

    @Override
    public final void onStart() {
        super.onStart();
        // With no signed-in user at onCreate, no realtime listener is attached.
        if (currentUser != null) {
            ChatListViewModel viewModel = chatViewModel;
            String userId = currentUser.getUid();
            ChatListHolder callback = new ChatListHolder(this);
            MultiValueHolder notificationsService = viewModel.notificationsService;
            // Drop any listener left from an earlier start before attaching a new one
            DataListener oldListener = (DataListener) notificationsService.secondary;
            // A stale listener is removed only when both the listener (secondary) and the
            // reference it was stored with (tertiary) are present.
            if (oldListener != null) {
                DatabaseReference oldReference = (DatabaseReference) notificationsService.tertiary;
                if (oldReference != null) {
                    oldReference.removeEventListener(oldListener);
                    SentryLogcatAdapter.d("NotificationsService", "[NotificationsService] \ud83d\uded1 Realtime chat listener removed");
                }
            }
            // An empty or null uid leaves the slots unchanged and only logs a warning.
            if (userId != null && !userId.isEmpty()) {
                // Path is allUsers/renterProfiles/<uid>/notifications, and it is kept in tertiary
                // so that onStop and the next onStart can detach from it.
                DatabaseReference notificationsReference = FirebaseDatabase.getInstance().getReference("allUsers").child("renterProfiles").child(userId).child("notifications");
                notificationsService.tertiary = notificationsReference;
                // Only children whose status child equals "received" are delivered to the
                // listener.
                Query receivedQuery = notificationsReference.orderByChild("status").equalTo("received");
                DataListener listener = new DataListener(notificationsService, this, this, viewModel.chatService, callback, 1);
                // The listener is stored before it is registered, so a later onStop always finds
                // it.
                notificationsService.secondary = listener;
                receivedQuery.addValueEventListener(listener);
            } else {
                SentryLogcatAdapter.w("NotificationsService",
                        "[startRealtimeChatNotificationListener] called with null or empty userID");
            }
        }
    }

    @Override
    public final void onStop() {
        super.onStop();
        // Mirrors the cleanup at the start of onStart; the slots are left set, so the next onStart
        // repeats the removal check on the same pair.
        MultiValueHolder notificationsService = chatViewModel.notificationsService;
        DataListener listener = (DataListener) notificationsService.secondary;
        if (listener != null) {
            DatabaseReference reference = (DatabaseReference) notificationsService.tertiary;
            if (reference != null) {
                reference.removeEventListener(listener);
                SentryLogcatAdapter.d("NotificationsService", "[NotificationsService] \ud83d\uded1 Realtime chat listener removed");
            }
        }
    }

    @Override
    public final void onResume() {
        super.onResume();
        // Chats are reloaded on every resume, not only on first creation.
        loadChats();
        ChatListViewModel viewModel = chatViewModel;
        // Each resume requests the notifications again, and ResultObserver hands the result back
        // to the view model.
        viewModel.notificationsService.fetchNotifications2(this).observe(this, new ResultObserver(viewModel, 0));
    }

    /**
     * Shows the progress dialog first, then observes fetchChats2 with ChatListObserver mode 1,
     * which receives the loaded chats.
     */
    public final void loadChats() {
        progressDialog.showDialog(this, true, true, getString(2131886116), getString(2131886749), null);
        chatViewModel.chatService.fetchChats2(this).observe(this, new ChatListObserver(this, 1));
    }
}
