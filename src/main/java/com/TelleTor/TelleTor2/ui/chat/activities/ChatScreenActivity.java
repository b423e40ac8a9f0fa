/*
 * Single chat conversation screen. onCreate wires the message list, input and buttons, and reads
 * chatID, maintenanceRequestID and chatTitle from the launching intent. onResume posts a
 * MultiTaskRunnable through the view model's handler to load the chat, and onPause cancels it. The
 * view model's pendingTask field ensures that at most one such runnable is queued. addFilesToChat
 * uploads an attachment after refreshing the user's ID token and reports through a LiveData
 * observed by ChatScreenObserver. chatId drives everything: if it is empty, loading and uploading
 * are skipped.
 */
package com.TelleTor.TelleTor2.ui.chat.activities;

import analytics.IntercomService;

import app.account.remote.ContactFailureListener;
import app.adapters.InsetsListener;
import results.ApartmentResult;
import app.callbacks.MultiTaskRunnable;
import app.callbacks.MultiTextWatcher;
import app.chat.ChatScreenClickListener;
import app.chat.ChatScreenObserver;
import app.chat.ChatScreenResultCallback;
import app.chat.ChatScrollListener;
import app.chat.HideKeyboardTouchListener;
import app.chat2.AddFilesToChatSuccessListener;
import app.chat2.ChatService;
import app.chat3.ChatViewModel;
import app.chatlist.ChatListAdapter;
import app.listeners.AppLogger;
import app.model.Attachment;
import intents.PendingIntentFactory;
import app.platform.SystemServices;
import app.ui.BaseActivity;

import android.Manifest;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.R;
import com.google.firebase.auth.FirebaseAuth;

import androidx.activity.result.ActivityResultLauncher;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;

import views.ViewUtils;

import com.google.firebase.auth.FirebaseUser;

import androidx.core.view.ViewCompat;

public class ChatScreenActivity extends BaseActivity {
    public TextView titleView;
    public TextView participantsView;
    public Button sendButton;
    public Button galleryButton;
    public Button backButton;
    public ListView messageListView;
    public EditText messageInput;
    public String userId;
    public String chatId = "";
    public String maintenanceRequestId;
    public AppLogger progressDialog;
    public Boolean readyFlag = Boolean.valueOf(false);
    public ChatListAdapter messageAdapter;
    public boolean showLoading = true;
    public ChatViewModel chatViewModel;
    public boolean pendingUpload = false;
    public int pendingCount;
    public Uri cameraImageUri;
    public ActivityResultLauncher cameraLauncher;
    public ActivityResultLauncher filePickerLauncher;

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(2131558446);

        // The camera permission is requested only on API 23 and above, where runtime permissions
        // apply.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            SystemServices.requestChatPermissions(ChatScreenActivity.this, new String[]{Manifest.permission.CAMERA});
        }

        View rootView = findViewById(16908290);
        View inputView = findViewById(R.id.messageLayout);
        // Window insets are handled on the root view, and the listener is given the message input
        // layout to adjust.
        InsetsListener insetsListener = new InsetsListener(10, this, inputView);
        ViewCompat.setOnApplyWindowInsetsListener(rootView, insetsListener);
        // Requires a signed-in user, because getCurrentUser() is dereferenced directly.
        userId = FirebaseAuth.getInstance().getCurrentUser().getUid();
        progressDialog = new AppLogger();
        chatViewModel = new ChatViewModel();
        // Init
        backButton = (Button)this.findViewById(R.id.backButton);
        titleView = (TextView)this.findViewById(R.id.headerText);
        participantsView = (TextView)this.findViewById(R.id.nameChat);
        ConstraintLayout messageLayout = (ConstraintLayout)this.findViewById(R.id.messageLayout);
        messageInput = (EditText)this.findViewById(R.id.messageInput);
        sendButton = (Button)this.findViewById(R.id.start_chat_button);
        messageListView = (ListView)this.findViewById(R.id.listViewChatList);
        galleryButton = (Button)this.findViewById(R.id.backButtonn);

        ChatListAdapter adapter = new ChatListAdapter(this, 2131558722);
        new AppLogger();
        // The adapter starts with an empty item list and no notifications, so the list is blank
        // until grouped messages arrive.
        adapter.items = new ArrayList<>();
        adapter.notifications = null;
        messageAdapter = adapter;

        messageListView.setAdapter(adapter);
        messageListView.setOnTouchListener(new HideKeyboardTouchListener(ChatScreenActivity.this, 0));
        // ChatScreenClickListener modes: 0 is the send button, 1 gallery, 2 the participants
        // label, 3 back.
        galleryButton.setOnClickListener(new ChatScreenClickListener(this, 1));
        participantsView.setOnClickListener(new ChatScreenClickListener(this, 2));
        messageAdapter.sourceModel = new ChatScreenResultCallback(this, 2);
        backButton.setOnClickListener(new ChatScreenClickListener(this, 3));
        ViewUtils.addTextWatcher(messageInput, new MultiTextWatcher(this, 1));
        sendButton.setOnClickListener(new ChatScreenClickListener(this, 0));
        messageListView.setOnScrollListener(new ChatScrollListener(this));

        // Handling Intent to get chatID and maintenanceRequestID

        Intent intent = getIntent();
        // Extras that are absent keep their defaults: chatId stays "", which later makes onResume
        // skip loading and makes addFilesToChat log an error.
        if (intent.getExtras() != null) {
            if (intent.hasExtra("chatID")) {
                chatId = intent.getStringExtra("chatID");
            }
            if (intent.hasExtra("maintenanceRequestID")) {
                maintenanceRequestId = intent.getStringExtra("maintenanceRequestID");
            }
            if (intent.hasExtra("chatTitle")) {
                String titleValName = intent.getStringExtra("chatTitle");
                // Hide automatic temp chat titles
                if (titleValName.startsWith("byNotificationChat_")) {
                    titleValName = "";  // Hide internal chat name from users
                }
                ViewUtils.setText(titleView, titleValName);
            }
        }
        // Both launchers must be registered during onCreate, before the activity is started.
        // cameraLauncher uses the StartActivityForResult contract and filePickerLauncher uses
        // TakePicture, and each reports to its own ChatScreenResultCallback mode.
        cameraLauncher = this.registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new ChatScreenResultCallback(this, 1));
        filePickerLauncher = this.registerForActivityResult(new ActivityResultContracts.TakePicture(), new ChatScreenResultCallback(this, 0));

        // This runs even when chatId is empty; onResume marks the chat as read again on each
        // return.
        chatViewModel.markNotificationAsRead(this.chatId);
    }

    /**
     * Uploads one attachment to the current chat. The chat id is checked first, then a progress
     * dialog is shown and a fresh ID token is obtained. The token is obtained before
     * AddFilesToChatSuccessListener hands the file to ChatService.
     */
    public final void addFilesToChat(Attachment attachment) {
        String currentChatId = chatId;
        if (currentChatId != null && !currentChatId.isEmpty()) {
            progressDialog.showDialog(this, true, true, getString(2131886116), getString(2131886229), null);
            ChatViewModel viewModel = this.chatViewModel;
            String targetChatId = chatId;
            ChatService chatService = viewModel.chatService;
            // A new LiveData is created per call, and both the success and the failure path post
            // into it.
            MutableLiveData resultLiveData = new MutableLiveData();

            FirebaseUser currentUser = FirebaseAuth.getInstance().getCurrentUser();
            if (currentUser == null) {
                SentryLogcatAdapter.w("ChatService", "[addFilesToChat()] \u26a0\ufe0f User not authenticated");
                // The observer is attached after this postValue, but LiveData still delivers the
                // latest value once observed, so the error reaches ChatScreenObserver.
                resultLiveData.postValue(new ApartmentResult(false, null, getString(2131886094)));
            } else {
                // getIdToken(true) forces a token refresh. A failure goes to
                // ContactFailureListener mode 2, which posts into the same LiveData.
                currentUser.getIdToken(true).addOnSuccessListener(new AddFilesToChatSuccessListener(chatService, targetChatId, attachment, currentUser, resultLiveData, this))
                        .addOnFailureListener(new ContactFailureListener(resultLiveData, this, 2));
            }
            resultLiveData.observe(this, new ChatScreenObserver(this, 1));
            return;
        }
        // For an invalid id, no dialog is shown and nothing is observed; only the error is logged.
        SentryLogcatAdapter.e("ChatScreenActivity", "[addFilesToChat()] \u274c Invalid chatID: null or empty");
    }

    /**
     * Touches not consumed by child views hide the soft keyboard from the focused view's window.
     * Returning true marks the event as consumed.
     */
    @Override
    public final boolean onTouchEvent(MotionEvent event) {

        InputMethodManager inputMethodManager = (InputMethodManager)getSystemService(INPUT_METHOD_SERVICE);

        if (getCurrentFocus()!=null) {

            inputMethodManager.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), 0);

        }

        return true;

    }

    @Override
    public final void onResume() {
        super.onResume();
        IntercomService.setLauncherVisibility2(false);
        // The launcher is hidden before this check, so it stays hidden even for an empty chat.
        if(chatId.isEmpty()) {
            return;
        }
        String currentChatId = chatId;
        ChatViewModel viewModel = this.chatViewModel;
        MultiTaskRunnable previousRunnable = viewModel.pendingTask;
        Handler handler = viewModel.handler;
        // A runnable left from an earlier resume is cancelled first, so repeated resumes never
        // queue two load tasks.
        if (previousRunnable != null) {
            handler.removeCallbacks(previousRunnable);
            viewModel.pendingTask = null;
        }
        // The assignment inside post stores the new runnable in pendingTask, which is what lets
        // onPause cancel it.
        handler.post(viewModel.pendingTask = new MultiTaskRunnable(viewModel, currentChatId, this, this, 4));
        // showLoading starts as true, so the loading dialog appears on at least the first resume.
        if (showLoading) {
            progressDialog.showDialog(this, true, true, "", this.getString(2131886230), null);
        }
        // Removing the old observers first leaves exactly one groupedMessages observer from this
        // activity, however often it resumes.
        this.chatViewModel.groupedMessages.removeObservers(this);
        this.chatViewModel.groupedMessages.observe(this, new ChatScreenObserver(this, 2));
        chatViewModel.markNotificationAsRead(this.chatId);
    }

    @Override
    public final void onPause() {
        // Cancels the queued load task and clears pendingTask, pairing with onResume so no load
        // runs while the screen is paused.
        super.onPause();
        ChatViewModel viewModel = this.chatViewModel;
        MultiTaskRunnable runnable = viewModel.pendingTask;
        if (runnable != null) {
            viewModel.handler.removeCallbacks(runnable);
            viewModel.pendingTask = null;
        }
    }

    public static final int DEFAULT_ZERO = 0;
}
