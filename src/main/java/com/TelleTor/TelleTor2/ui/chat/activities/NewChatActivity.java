/*
 * Screen for starting a new chat. onCreate sends a user who is not signed in to HomeScreen.
 * Otherwise it wires the inputs and buttons, shows a loading dialog, and calls the
 * chat-fetchTenantContacts function, whose result is posted to a LiveData observed by
 * NewChatObserver. handleCreateChatResult is the exit path once a chat is created: it either opens
 * the new chat screen or shows an error dialog. normalizeChatTitle is a standalone helper that
 * reduces a title to lowercase words.
 */
package com.TelleTor.TelleTor2.ui.chat.activities;

import app.account.remote.ContactFailureListener;
import results.ApartmentResult;
import app.chat.ErrorVisibilityWatcher;
import app.chat.NewChatClickListener;
import app.chat.NewChatObserver;
import app.chat.NewChatTouchListener;
import app.chat2.ChatService;
import app.chat2.TenantSuccessListener;
import app.chat3.ChatViewModel;
import app.list.MultiValueHolder;
import app.listeners.AppLogger;
import app.listeners.MultiTaskHandler;
import app.model.Contact;
import app.navigation.ChatLauncher;
import intents.PendingIntentFactory;
import app.ui.BaseActivity;

import com.google.firebase.database.FirebaseDatabase;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.Home.ApartmentViewModel;
import com.TelleTor.TelleTor2.Home.HomeScreen;
import com.TelleTor.TelleTor2.R;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.FirebaseAuth;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.concurrent.Executor;

import com.google.firebase.functions.FirebaseFunctions;

import views.ViewUtils;
import com.google.firebase.auth.FirebaseUser;

public class NewChatActivity extends BaseActivity {
    public EditText recipientInput;
    public Button backButton;
    public Button createButton;
    public TextView titleLabel;
    public ApartmentViewModel apartmentViewModel;
    public EditText messageInput;
    public EditText descriptionInput;
    public AppLogger progressDialog;
    public TextView errorLabel;
    public TextView hintLabel;
    public View dividerView;
    public ScrollView contentScrollView;
    public ChatViewModel serviceHelper;
    public String chatTitle;
    public String maintenanceRequestId;
    public List participants = new ArrayList();
    public Contact selectedContact = null;
    public ArrayList selectedContacts = new ArrayList();

    /**
     * Success alone is not enough: the result data must also be non-null, because it is cast to
     * String and passed to ChatLauncher. The typed message text and maintenanceRequestId are
     * passed along with it. This screen finishes before the chat screen opens, so back navigation
     * skips it; any other outcome shows an error dialog instead.
     */
    public static void handleCreateChatResult(NewChatActivity activity, ApartmentResult result) {
        if (result.success) {
            Object data = result.data;
            if (data != null) {
                activity.finish();
                ChatLauncher.openChatScreen(activity, 3, (String) data, activity.messageInput.getText().toString(), activity.maintenanceRequestId, null);
                return;
            }
        }
        activity.progressDialog.showDialog(activity, false, false, activity.getString(2131886116), activity.getString(2131886094), null);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(2131558477);
        apartmentViewModel = new ApartmentViewModel();
        this.progressDialog = new AppLogger();
        serviceHelper = new ChatViewModel();
        FirebaseDatabase.getInstance().getReference();
        FirebaseUser user = FirebaseAuth.getInstance().getCurrentUser();
        // With no signed-in user: open HomeScreen, show a long toast, and
        // finish before any view is looked up or listener attached.
        if (user == null) {
            startActivity(new Intent(this, HomeScreen.class));
            Toast.makeText(this, getString(2131886094), Toast.LENGTH_LONG).show();
            finish();
            return;
        }
        String userId = user.getUid();

        backButton = (Button)this.findViewById(R.id.backButton);
        createButton = (Button)this.findViewById(R.id.start_chat_button);
        titleLabel = (TextView)this.findViewById(R.id.headerText);
        recipientInput = (EditText)this.findViewById(R.id.participantListView);
        messageInput = (EditText)this.findViewById(R.id.messageTextView);
        descriptionInput = (EditText)this.findViewById(R.id.MessageDescription);
        errorLabel = (TextView)this.findViewById(R.id.textViewErrorMessage);
        hintLabel = (TextView)this.findViewById(R.id.tenantList);
        dividerView = findViewById(R.id.memberList);
        contentScrollView = (ScrollView)this.findViewById(R.id.newChatFragment);
        Intent intent = getIntent();
        // chatTitle and maintenanceRequestId stay null when their extras are missing.
        if (intent.getExtras() != null) {

            if (intent.hasExtra("chatTitle")) {
                chatTitle = intent.getStringExtra("chatTitle");

            }

            // Handling Intent to get maintenanceRequestID

            if (intent.hasExtra("maintenanceRequestID")) {
                maintenanceRequestId = intent.getStringExtra("maintenanceRequestID");
            }
        }

        // NewChatClickListener modes: 0 back, 1 create, 2 the recipient field. The two watchers
        // and the two touch listeners below likewise use modes 0 and 1.
        backButton.setOnClickListener(new NewChatClickListener(this, 0));
        ViewUtils.setText(titleLabel, this.getString(2131887868));
        createButton.setOnClickListener(new NewChatClickListener(this, 1));
        ViewUtils.setText((TextView)createButton, this.getString(2131887867));
        recipientInput.setOnClickListener(new NewChatClickListener(this, 2));
        ViewUtils.addTextWatcher(messageInput, new ErrorVisibilityWatcher(this, 0));
        ViewUtils.addTextWatcher(descriptionInput, new ErrorVisibilityWatcher(this, 1));
        contentScrollView.setOnTouchListener(new NewChatTouchListener(this, 0));
        dividerView.setOnTouchListener(new NewChatTouchListener(this, 1));
        // The dialog is shown before the contacts request, so it covers the whole fetch.
        progressDialog.showDialog(this, true, true, "", this.getString(2131886751), null);
        ChatService chatService = this.serviceHelper.chatService;
        MutableLiveData liveData = new MutableLiveData();
        // This checks the user through chatService's own auth field. When it is null, a failure
        // result is posted without calling the function.
        if (chatService.auth.getCurrentUser() == null) {
            SentryLogcatAdapter.i("ChatService", "[fetchTenantContacts()] \u26a0\ufe0f No current user logged in");
            liveData.postValue(new ApartmentResult(false, null, getString(2131886094)));
        } else {
            // The callable is invoked with null data. Success goes to TenantSuccessListener and
            // failure to ContactFailureListener mode 1, and both post into the same liveData.
            FirebaseFunctions.getInstance().getHttpsCallable("chat-fetchTenantContacts").call(null)
                    .addOnSuccessListener(new TenantSuccessListener(liveData, this, 0))
                    .addOnFailureListener(new ContactFailureListener(liveData, this, 1));
        }
        // Observed after the request starts; LiveData still delivers a value that was posted
        // earlier.
        liveData.observe(this, new NewChatObserver(this, 0));

    }

    // Lowercases the title, strips punctuation and drops the word "unit"
    public static String normalizeChatTitle(String title) {
        // Null or blank input returns "". For example, "Unit 4B, Main St." becomes "unit 4b, main
        // st.", then "unit 4b main st", then the words unit, 4b, main, st; dropping "unit" leaves
        // "4b main st".
        if (title != null && !title.trim().isEmpty()) {
            List ignoredWords = Arrays.asList(new String[]{"unit"});
            // Lowercasing runs before the filter, so capitals survive as letters, but any
            // character outside a-z, 0-9 and space is removed, including accented letters.
            String[] words = title.toLowerCase().replaceAll("[^a-z0-9 ]", "").split(" ");
            ArrayList keptWords = new ArrayList<>();
            for (String word : words) {
                // Runs of spaces produce empty tokens in the split; they are skipped here along
                // with the ignored word.
                if (!word.isEmpty() && !ignoredWords.contains(word)) {
                    keptWords.add(word);
                }
            }
            StringBuilder builder = new StringBuilder();
            Iterator iterator = keptWords.iterator();
            // Joins the kept words with single spaces and no trailing space; if every word was
            // dropped, the result is "".
            if (iterator.hasNext()) {
                while (true) {
                    builder.append((CharSequence) iterator.next());
                    if (!iterator.hasNext()) {
                        break;
                    }
                    builder.append((CharSequence) " ");
                }
            }
            return builder.toString();
        }
        return "";
    }

    public static final int DEFAULT_ZERO = 0;
}
