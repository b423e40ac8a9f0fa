/*
 * Handles the buttons of a single chat screen, with the int from the constructor selecting which
 * one. Mode 0 sends the typed text through the Firebase callable chat-addMessageToChat and feeds
 * the outcome into a MutableLiveData that a ChatScreenObserver in mode 0 watches. Mode 1 opens a
 * three-option dialog, mode 2 opens the participant list, and any other value leaves the screen.
 * Every branch records the click with ViewUtils.trackClick first.
 */
package app.chat;

import com.google.firebase.functions.FirebaseFunctions;
import app.listeners.AppLogger;

import android.app.Dialog;
import android.view.View;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.ui.chat.activities.ChatScreenActivity;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import app.chat2.ChatFailureListener;
import app.chat2.ChatService;
import app.chat2.MessagesSuccessListener;
import app.chat3.ChatViewModel;
import app.dialog.DialogClickHandler;
import app.model.ChatThread;
import app.navigation.ChatLauncher;
import views.ViewUtils;

import results.ApartmentResult;
import com.google.firebase.auth.FirebaseUser;

public final class ChatScreenClickListener implements View.OnClickListener {
    public final int i;
    public final ChatScreenActivity activity;

    public ChatScreenClickListener(ChatScreenActivity activity, int i) {
        this.i = i;
        this.activity = activity;
    }

    @Override
    public final void onClick(View v) {
        ChatScreenActivity activity = this.activity;
        switch (i) {
            case 0:
                int i2 = ChatScreenActivity.DEFAULT_ZERO;
                activity.getClass();
                ViewUtils.trackClick(v);
                activity.sendButton.setBackground(androidx.core.content.ContextCompat.getDrawable(activity, 2131230991));
                ChatViewModel chatViewModel = activity.chatViewModel;
                String str = activity.chatId;
                String comment = activity.messageInput.getText().toString();
                ChatService chatService = chatViewModel.chatService;
                chatService.getClass();
                // Each tap gets its own LiveData, which receives either the no-user failure below
                // or whatever the success and failure listeners post.
                MutableLiveData result = new MutableLiveData();

                // requestData holds only the chat id and goes to the success listener, while data
                // below is the payload actually sent to the function.
                HashMap<String, Object> requestData = com.stripe.android.a_2.t("chatID", str);
                FirebaseUser currentUser = chatService.auth.getCurrentUser();
                // Without a signed-in user nothing is sent and a failed result is posted instead,
                // so the typed text stays in the input, because the mode 0 observer clears it only
                // on success.
                if (currentUser == null) {
                    SentryLogcatAdapter.i("ChatService", "[addMessageToChat()] ⚠️ No current user logged in");
                    result.postValue(new ApartmentResult(false, null, activity.getString(2131886094)));
                } else {
                    String uid = currentUser.getUid();
                    Map<String, Object> data = new HashMap<>();
                    data.put("chatID", str);
                    data.put("message", comment);
                    FirebaseFunctions.getInstance().getHttpsCallable("chat-addMessageToChat")
                            .call(data)
                            .addOnSuccessListener(new MessagesSuccessListener(requestData, uid, result, activity, 0))
                            .addOnFailureListener(new ChatFailureListener(result, activity, 1));
                }
                // Observing after the request has started still works, because LiveData delivers
                // the latest posted value to a new observer once the activity is active.
                result.observe(activity, new ChatScreenObserver(activity, 0));
                // Disabled right after sending; nothing in this listener enables it again.
                activity.sendButton.setEnabled(false);
                activity.chatViewModel.markNotificationAsRead(activity.chatId);
                break;
            case 1:
                int i3 = ChatScreenActivity.DEFAULT_ZERO;
                activity.getClass();
                ViewUtils.trackClick(v);
                String[] options = {
                        activity.getString(2131888477),
                        activity.getString(2131887234),
                        activity.getString(2131887227)
                };
                android.app.AlertDialog.Builder builder = new android.app.AlertDialog.Builder(activity);
                builder.setTitle(activity.getString(2131888688));
                builder.setItems(options, new DialogClickHandler(activity, 4));
                Dialog dialog = builder.create();
                // Not cancelable, so the dialog closes only through one of the item choices
                // handled by DialogClickHandler in mode 4.
                dialog.setCancelable(false);
                dialog.show();
                break;
            case 2:
                int i4 = ChatScreenActivity.DEFAULT_ZERO;
                activity.getClass();
                ViewUtils.trackClick(v);
                ChatThread chatThread = activity.chatViewModel.thread;
                // With no thread loaded yet, the tap is only logged and nothing visible happens.
                if (chatThread == null) {
                    SentryLogcatAdapter.e("ChatScreenActivity", "[openParticipantList()] ⚠️ messageChatResponse is null");
                } else {
                    Map<String, String> namePairs = chatThread.getParticipantNamePairs();
                    if (namePairs == null || namePairs.isEmpty()) {
                        SentryLogcatAdapter.e("ChatScreenActivity", "[openParticipantList()] ⚠️ participantNamePairs is null or empty");
                    } else {
                        // Only the map's values are used, in the map's iteration order, with null
                        // names dropped; for example {u1=X, u2=null} yields [X].
                        List<String> names = new ArrayList<>();
                        for (String name : namePairs.values()) {
                            if (name != null) names.add(name);
                        }
                        ChatLauncher.openChatScreen(activity, 4, null, null, null, names);
                    }
                }
                break;
            default:
                int i5 = ChatScreenActivity.DEFAULT_ZERO;
                activity.getClass();
                ViewUtils.trackClick(v);
                // AppLogger.beforeFinish runs only when the screen was opened for a maintenance
                // request.
                if (activity.maintenanceRequestId != null) {
                    AppLogger.beforeFinish(activity);
                }
                activity.finish();
                break;
        }
    }
}
