/*
 * Consumes ApartmentResult values for the chat screen, with the int from the constructor choosing
 * which request the result belongs to. Mode 0 follows a sent message, mode 1 follows a file
 * upload, and any other value follows a messages fetch. The modes communicate through shared
 * state. Mode 0 sets the view model's isActive, which the fetch mode reads to decide whether to
 * scroll to the bottom. Mode 1 fills pendingMessages and sets the activity's pendingUpload, which
 * the fetch mode checks against the thread's messages.
 */
package app.chat;

import android.os.Handler;
import android.view.View;
import android.widget.Toast;

import androidx.lifecycle.Observer;

import app.callbacks.MultiTaskRunnable;
import app.chatlist.ChatListAdapter;
import app.chat3.ChatViewModel;
import app.listeners.AppLogger;
import app.model.ChatHeader;
import app.model.ChatMessage;
import app.model.MessageGroup;

import com.TelleTor.TelleTor2.ui.chat.activities.ChatScreenActivity;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import views.ViewUtils;

import results.ApartmentResult;

public final class ChatScreenObserver implements Observer {
    public final int i;
    public final ChatScreenActivity activity;

    public ChatScreenObserver(ChatScreenActivity activity, int i) {
        this.i = i;
        this.activity = activity;
    }

    @Override
    public final void onChanged(Object obj) {
        int i2 = this.i;
        // The cast is done before the switch, so every case needs an ApartmentResult, including
        // case 0.
        ApartmentResult result = (ApartmentResult) obj;
        ChatScreenActivity activity = this.activity;
        switch (i2) {
            case 0:
                // On failure the typed text is left in place so it can be sent again.
                if (result.success) {
                    ViewUtils.setText(activity.messageInput, "");
                    // Marks that the next messages update should scroll to the bottom; the fetch
                    // mode resets it after scrolling.
                    activity.chatViewModel.isActive = Boolean.TRUE;
                }
                break;
            case 1:
                int i3 = ChatScreenActivity.DEFAULT_ZERO;
                activity.getClass();
                if (result.success && result.data != null) {
                    List list = (List) result.data;
                    ChatViewModel chatScreenViewModel = activity.chatViewModel;
                    // The returned ids replace, rather than extend, the ids awaited from earlier
                    // uploads.
                    ArrayList arrayList = chatScreenViewModel.pendingMessages;
                    arrayList.clear();
                    arrayList.addAll(list);
                    activity.pendingUpload = true;
                    String chatId = activity.chatId;
                    MultiTaskRunnable runnable = chatScreenViewModel.pendingTask;
                    Handler handler = chatScreenViewModel.handler;
                    // Any task still queued from an earlier upload is removed first, so at most
                    // one such task waits on the handler.
                    if (runnable != null) {
                        handler.removeCallbacks(runnable);
                        chatScreenViewModel.pendingTask = null;
                    }
                    MultiTaskRunnable multiTaskRunnable = new MultiTaskRunnable(chatScreenViewModel, chatId, activity, activity, 4);
                    chatScreenViewModel.pendingTask = multiTaskRunnable;
                    // Posted rather than run inline, so the task starts from the handler's queue
                    // after this observer returns.
                    handler.post(multiTaskRunnable);
                } else {
                    SentryLogcatAdapter.e("ChatScreenActivity", "[addFilesToChat()] ❌ Failed");
                    HashMap<String, String> logData = new HashMap<>();
                    logData.put("userID", activity.userId);
                    logData.put("chatID", activity.chatId);
                    activity.progressDialog.getClass();
                    AppLogger.logError("[addFilesToChat() Failed]", logData);
                    Toast.makeText(activity, 2131886095, Toast.LENGTH_LONG).show();
                }
                break;
            default:
                // Cleared before the result is checked, so loading ends for both success and
                // failure.
                activity.showLoading = false;
                if (result.success && result.data != null) {
                    List<MessageGroup> groups = (List<MessageGroup>) result.data;
                    if (activity.chatViewModel.thread != null && activity.chatViewModel.thread.getChatHeader() != null
                            && !activity.chatViewModel.thread.getChatHeader().getNames().isEmpty()) {
                        List<String> names = activity.chatViewModel.thread.getChatHeader().getNames();
                        String otherName = names.get(names.size() - 1);
                    }

                    ChatListAdapter chatAdapter = activity.messageAdapter;
                    String str2 = activity.userId;
                    chatAdapter.getClass();
                    // groups followed by their messages, in one flat list
                    ArrayList flattened = new ArrayList<>();
                    // For group A with messages a1 and a2 and group B with b1, items become [A,
                    // a1, a2, B, b1].
                    for (MessageGroup group : groups) {
                        flattened.add(group);
                        flattened.addAll(group.getMessages());
                    }

                    // The adapter's list is replaced whole, and the current user id is stored on
                    // it before the redraw.
                    chatAdapter.items = flattened;
                    chatAdapter.notifications = str2;
                    chatAdapter.notifyDataSetChanged();

                    // This runs only while the list is still
                    // hidden.
                    if (activity.messageListView.getVisibility() != View.VISIBLE) {
                        activity.progressDialog.showDialog(activity, false, false, "", "", null);
                    }

                    activity.messageListView.setVisibility(View.VISIBLE);

                    // Scrolls when a message was just sent or when ChatScrollListener reported the
                    // user already at the bottom. The scroll is posted, so it runs after this
                    // update finishes.
                    if (activity.chatViewModel.isActive || activity.readyFlag) {
                        activity.messageListView.post(new ScrollToBottomRunnable(activity, 1));
                        activity.chatViewModel.isActive = Boolean.FALSE;
                    }

                    // Consumed once: pendingUpload is cleared here, so only the first fetch after
                    // an upload checks the uploaded ids.
                    if (activity.pendingUpload) {
                        activity.pendingUpload = false;
                        boolean allDone = true;
                        ChatViewModel chatScreenViewModel2 = activity.chatViewModel;
                        if (chatScreenViewModel2.thread == null || chatScreenViewModel2.thread.getMessages() == null) {
                            allDone = false;
                        } else {
                            Set<String> displayedMessageIds = new HashSet<>();
                            for (ChatMessage m : chatScreenViewModel2.thread.getMessages()) {
                                displayedMessageIds.add(m.getMessageID());
                            }

                            // allDone ends up true when any one pending id is among the thread's
                            // message ids, not only when all are; for example, pending [m1, m9]
                            // against messages [m1, m2] counts as done and clears the list.
                            allDone = false;

                            ArrayList<String> pending = chatScreenViewModel2.pendingMessages;
                            for (String pendingId : new HashSet<>(pending)) {
                                if (displayedMessageIds.contains(pendingId)) {
                                    allDone = true;
                                    break;
                                }
                            }

                            if (allDone) {
                                SentryLogcatAdapter.i("ChatViewModel", "✅ At least one uploaded message is already present.");
                                pending.clear();
                            }
                        }

                        if (allDone) {
                            activity.progressDialog.showDialog(activity, false, false, "", "", null);
                        }
                    }

                    // The title and participant count below need the thread, so without one the
                    // update stops here.
                    if (activity.chatViewModel.thread == null) return;

                    String title = activity.getIntent().getStringExtra("chatTitle");
                    // The title comes from the chat header only on screens opened with a chatTitle
                    // extra containing byNotificationChat_, and only when that header title is
                    // non-empty.
                    if (title != null && title.contains("byNotificationChat_")) {
                        ChatHeader header = activity.chatViewModel.thread.getChatHeader();
                        String chatTitle;
                        if (header != null && (chatTitle = header.getTitle()) != null && !chatTitle.isEmpty()) {
                            ViewUtils.setText(activity.titleView, chatTitle);
                        }
                    }

                    Map<String, ?> participantNamePairs = activity.chatViewModel.thread.getParticipantNamePairs();
                    if (participantNamePairs != null) {
                        // getQuantityString uses the count both to pick the plural form and to
                        // fill the placeholder, so it is passed twice.
                        int count = participantNamePairs.size();
                        ViewUtils.setText(activity.participantsView,
                                activity.getResources().getQuantityString(2131755008, count, count));
                    }
                } else {
                    activity.progressDialog.showDialog(activity, false, false, activity.getString(2131886116), "", null);
                    // A missing error text falls back to a fixed message for the log only; the
                    // dialog shows a localized string.
                    String errorMsg = result.error != null ? result.error : "Unknown error occurred.";
                    SentryLogcatAdapter.e("ChatScreenActivity", "❌ Error fetching messages: " + errorMsg);
                }
                break;
        }
    }
}
