/*
 * Holds state for one chat screen. ResultObserver kind 1 stores the fetched ChatThread in thread
 * and posts day-grouped messages to groupedMessages. markNotificationAsRead registers a
 * single-value database listener for the signed-in user, and onCleared drops any pending task from
 * the main-thread handler.
 */
package app.chat3;

import app.callbacks.MultiTaskRunnable;
import app.callbacks.TaggedValueListener;

import app.model.ChatThread;

import app.chat2.ChatService;

import android.os.Handler;
import android.os.Looper;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.MutableLiveData;

import com.google.firebase.auth.FirebaseAuth;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;

import com.google.firebase.auth.FirebaseUser;

import com.google.firebase.auth.FirebaseUser;


import firebase.database.FirebaseDatabaseUtils;

public final class ChatViewModel extends ViewModel {
    public final Handler handler;
    public final MutableLiveData groupedMessages = new MutableLiveData();
    public Boolean isActive = Boolean.TRUE;
    public final ArrayList pendingMessages = new ArrayList();
    public final ChatService chatService;

    /**
     * onCleared removes this from handler and then nulls it, so a second clear does nothing.
     */
    public MultiTaskRunnable pendingTask;
    /**
     * Returns early with only an info log when nobody is signed in or the uid is null or empty.
     * Otherwise a TaggedValueListener, built from the given id, the uid and kind 4, is attached
     * for one read of that user's notifications node.
     */
    public final void markNotificationAsRead(String str) {
        FirebaseUser firebaseUser = this.chatService.auth.getCurrentUser();
        if (firebaseUser == null) {
            SentryLogcatAdapter.i("ChatService", "[markNotificationAsRead()] ⚠️ No current user logged in");
            return;
        }
        String uid = firebaseUser.getUid();
        if (uid == null || uid.isEmpty()) {
            SentryLogcatAdapter.i("ChatService", "[markNotificationAsRead()] ⚠️ No userID found for user");
            return;
        }
        TaggedValueListener taggedValueListener = new TaggedValueListener(str, uid, 4);
        String path = "allUsers/renterProfiles/" + uid + "/notifications";
        FirebaseDatabaseUtils.rootReference.C(path).addListenerForSingleValueEvent(taggedValueListener);
    }

    @Override // androidx.lifecycle.ViewModel
    public final void onCleared() {
        super.onCleared();
        MultiTaskRunnable multiTaskRunnable = this.pendingTask;
        if (multiTaskRunnable != null) {
            this.handler.removeCallbacks(multiTaskRunnable);
            this.pendingTask = null;
        }
    }

    public ChatViewModel() {
        Looper mainLooper = Looper.getMainLooper();
        // Bound to the main looper, so runnables it runs land on the UI thread.
        this.handler = new Handler(mainLooper);
        FirebaseAuth.getInstance();
        this.chatService = new ChatService();
    }
    public ChatThread thread = null;
}
