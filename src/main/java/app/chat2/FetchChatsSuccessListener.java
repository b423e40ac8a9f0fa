/*
 * Decodes the chat-list reply of a cloud call into ChatSummary objects and posts them to a
 * LiveData. A map reply is walked entry by entry, and each list value is scanned for map items.
 * Each item is converted by ChatService.mapToUserChat2, and items that are not maps or that
 * convert to null are logged and skipped. Any map reply yields a success, even with an empty list.
 * A null or non-map reply, or any exception, posts a failure that carries the fallback list given
 * at construction.
 */
package app.chat2;

import app.listeners.AppLogger;

import app.model.ChatSummary;

import results.ApartmentResult;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.chat.activities.ChatListActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.Set;

import com.google.firebase.functions.HttpsCallableResult;

public final class FetchChatsSuccessListener implements OnSuccessListener {
    public final ChatService repository;
    public final MutableLiveData result;
    public final ArrayList fallbackChats;
    public final ChatListActivity activity;
    public final String userId;

    public FetchChatsSuccessListener(
            ChatService repository,
            MutableLiveData result,
            ArrayList fallbackChats,
            ChatListActivity activity,
            String userId
    ) {
        this.repository = repository;
        this.result = result;
        this.fallbackChats = fallbackChats;
        this.activity = activity;
        this.userId = userId;
    }

    @Override
    public final void onSuccess(Object o) {
        HttpsCallableResult cloudCallResult = (HttpsCallableResult) o;
        try {
            // Data that is not Serializable fails this cast and is handled by the catch at the end
            // like any other decode error.
            Serializable rawData = (Serializable) cloudCallResult.getData();
            // No AppLogger report on this path, unlike the non-map and exception paths below.
            if (rawData == null) {
                SentryLogcatAdapter.e("ChatService", "[fetchChats()] ❌ rawData is null");
                this.result.postValue(new ApartmentResult(
                        false,
                        this.fallbackChats,
                        this.activity.getString(R.string.generic_error)
                ));
            } else {
                SentryLogcatAdapter.d("ChatService", "[fetchChats()] 🔍 Raw Data Tyøpe: " + rawData.getClass().getName());
                SentryLogcatAdapter.d("ChatService", "[fetchChats()] 🔍 Raw Data Content: " + rawData.toString());
                // Collects results across all entries; order follows the map's entry order, then
                // each list's order.
                ArrayList chatsFetched = new ArrayList();
                if (rawData instanceof Map) {
                    Map rawDataMap = (Map) rawData;
                    SentryLogcatAdapter.d("ChatService", "[fetchChats()] ✅ Received HashMap with size: " + rawDataMap.size());

                    // Each entry's value is expected to be a list of chat maps.
                    for (Map.Entry entry : (Set<Map.Entry>) rawDataMap.entrySet()) {
                        // A null entry value makes getClass() throw here, which drops any chats
                        // already collected and posts the fallback failure from the catch.
                        SentryLogcatAdapter.d("ChatService", "[fetchChats()] 🔍 entry.getKey(): " + ((String) entry.getKey()) + " | entry.getValue() Type: " + entry.getValue().getClass().getName());
                        if (entry.getValue() instanceof List) {
                            List chatArray = (List) entry.getValue();
                            SentryLogcatAdapter.d("ChatService", "[fetchChats()] ✅ chatArray size: " + chatArray.size());

                            for (Object chat : chatArray) {
                                if (chat instanceof Map) {
                                    Map chatMap = (Map) chat;
                                    ChatSummary userChat = ChatService.mapToUserChat2(chatMap);
                                    if (userChat != null) {
                                        chatsFetched.add(userChat);
                                        SentryLogcatAdapter.d("ChatService", "[fetchChats()] ✅ Added Chat: " + userChat.toString());
                                    } else {
                                        SentryLogcatAdapter.e("ChatService", "[fetchChats()] ❌ mapToUserChat() returned null for item: " + chat);
                                    }
                                } else {
                                    // A null item likewise throws on getClass() and ends in the
                                    // catch.
                                    SentryLogcatAdapter.e("ChatService", "[fetchChats()] ❌ Unexpected item type inside list: " + chat.getClass().getName());
                                }
                            }
                        } else {
                            SentryLogcatAdapter.e("ChatService", "[fetchChats()] ❌ Unexpected chat data type: " + entry.getValue().getClass().getName());
                        }
                    }

                    // Posted even when nothing was added, so an empty map reply reads as a success
                    // with no chats.
                    this.result.postValue(new ApartmentResult(true, chatsFetched, null));
                } else {
                    SentryLogcatAdapter.e("ChatService", "[fetchChats()] ❌ Unexpected response type: " + rawData.getClass().getName());

                    java.util.HashMap fields = new java.util.HashMap();
                    fields.put("step", "rawData instanceof Map");
                    fields.put("userID", this.userId);
                    // Always 0 here, since nothing has been added to chatsFetched on this path.
                    fields.put("chatListSize", chatsFetched.size());
                    fields.put("errorMessage", "Unexpected response type");
                    new AppLogger();
                    AppLogger.logError("Error fetching chats", fields);

                    this.result.postValue(new ApartmentResult(
                            false,
                            this.fallbackChats,
                            this.activity.getString(R.string.generic_error)
                    ));
                }
            }
        } catch (Exception e) {
            // Catches cast failures and null dereferences from anywhere above; the result ignores
            // partial progress and carries the fallback list.
            SentryLogcatAdapter.e("ChatService", "[fetchChats()] ❌ Error decoding response: " + e.getMessage(), e);

            java.util.HashMap fields = new java.util.HashMap();
            fields.put("userID", this.userId);
            fields.put("errorMessage", e.getMessage());
            new AppLogger();
            AppLogger.logError("Error fetching chats", fields);

            this.result.postValue(new ApartmentResult(
                    false,
                    this.fallbackChats,
                    this.activity.getString(R.string.generic_error)
            ));
        }
    }

}
