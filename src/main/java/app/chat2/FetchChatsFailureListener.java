/*
 * Handles a failed chat-list cloud call. It logs the error, reports it through AppLogger with the
 * user ID and exception message, and posts a failure result that still carries the chats list
 * supplied at construction. The observer therefore receives that list alongside the generic error
 * text.
 */
package app.chat2;

import app.listeners.AppLogger;

import results.ApartmentResult;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.chat.activities.ChatListActivity;
import com.google.android.gms.tasks.OnFailureListener;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.HashMap;

public final class FetchChatsFailureListener implements OnFailureListener {
    public final String userId;
    public final MutableLiveData result;
    public final ArrayList chats;
    public final ChatListActivity activity;

    public FetchChatsFailureListener(String userId, MutableLiveData result, ArrayList chats, ChatListActivity activity) {
        this.userId = userId;
        this.result = result;
        this.chats = chats;
        this.activity = activity;
    }

    @Override
    public final void onFailure(Exception e) {
        SentryLogcatAdapter.e("ChatService", "[fetchChats()] ❌ Firebase Functions call failed: " + e.getMessage(), e);

        // e.getMessage() can be null; HashMap accepts a null value, so the report is still sent.
        HashMap fields = new HashMap();
        fields.put("userID", this.userId);
        fields.put("errorMessage", e.getMessage());
        new AppLogger();
        AppLogger.logError("Error fetching chats", fields);

        ApartmentResult result =
                new ApartmentResult(false, this.chats, this.activity.getString(R.string.generic_error));
        this.result.postValue(result);
    }
}
