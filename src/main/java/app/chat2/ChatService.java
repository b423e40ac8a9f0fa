/*
 * Fetches the signed-in user's chat list through the chat-fetchChats callable and converts raw
 * response maps into ChatSummary and UserRecord objects. fetchChats2 returns its LiveData
 * immediately. With no user or no uid it has already posted a failed result with an empty list;
 * otherwise the success or failure listener posts later. The two static mappers catch any error
 * while reading a map, such as a wrong-typed field, log it and return null instead of throwing.
 */
package app.chat2;

import app.listeners.MultiTaskHandler;
import app.list.MultiValueHolder;
import app.model.ChatSummary;
import app.model.UserRecord;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.chat.activities.ChatListActivity;
import com.google.firebase.auth.FirebaseAuth;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import com.google.firebase.functions.FirebaseFunctions;

import results.ApartmentResult;
import com.google.firebase.auth.FirebaseUser;

public final class ChatService {
    public final FirebaseAuth auth = FirebaseAuth.getInstance();

    public ChatService() {
        FirebaseFunctions.getInstance();
    }

    /**
     * Missing keys become null fields, and a value of the wrong type throws ClassCastException,
     * which is caught, so the whole participant maps to null.
     */
    public static UserRecord mapToChatParticipant2(Map map) {
        try {
            String str = (String) map.get("userID");
            // exists is true only for a Boolean TRUE value, so a missing key, null or the string
            // "true" all give false.
            boolean z = map.containsKey("exists") && Boolean.TRUE.equals(map.get("exists"));
            String str2 = (String) map.get("name");
            String str3 = (String) map.get("ownerID");
            String str4 = (String) map.get("userType");
            String str5 = (String) map.get("tenantCardID");
            String str6 = (String) map.get("propertyID");
            String str7 = (String) map.get("renterID");
            return new UserRecord(str, z, str2, str3, str4, str5, str6, str7);
        } catch (Exception e) {
            io.sentry.android.core.SentryLogcatAdapter.e("ChatService", "[mapToChatParticipant()] ❌ Error mapping participant: " + e.getMessage(), e);
            return null;
        }
    }

    public static ChatSummary mapToUserChat2(Map map) {
        try {
            String str = (String) map.get("chatID");
            String str2 = (String) map.get("title");
            String str3 = (String) map.get("senderName");
            String str4 = (String) map.get("mostRecentMessage");
            // Timestamps accept any Number, such as a Long, Integer or Double, the last truncated
            // by longValue; a missing key gives 0, but a present null value throws and makes the
            // whole chat map to null.
            long longValue = map.containsKey("mostRecentMessageAt") ? ((Number) map.get("mostRecentMessageAt")).longValue() : 0L;
            long longValue2 = map.containsKey("createdAt") ? ((Number) map.get("createdAt")).longValue() : 0L;
            String str5 = (String) map.get("mostRecentMessageUserID");
            HashMap<String, UserRecord> hashMap = new HashMap<>();
            // Participants are read only when the value is a Map, and non-Map entries are skipped;
            // a participant that fails to map is stored as a null value under its key rather than
            // dropping the chat.
            if (map.containsKey("participants") && (map.get("participants") instanceof Map)) {
                for (Map.Entry entry : (Set<Map.Entry>) ((Map) map.get("participants")).entrySet()) {
                    if (entry.getValue() instanceof Map) {
                        hashMap.put((String) entry.getKey(), mapToChatParticipant2((Map) entry.getValue()));
                    }
                }
            }
            return new ChatSummary(str, str2, str3, str4, longValue, longValue2, str5, hashMap);
        } catch (Exception e) {
            io.sentry.android.core.SentryLogcatAdapter.e("ChatService", "[mapToUserChat()] ❌ Error mapping chat: " + e.getMessage(), e);
            return null;
        }
    }

    public final MutableLiveData fetchChats2(ChatListActivity chatListActivity) {
        MutableLiveData mutableLiveData = new MutableLiveData();
        ArrayList arrayList = new ArrayList();
        FirebaseUser firebaseUser = this.auth.getCurrentUser();
        // With no signed-in user, the failure is posted at once and no network call is made.
        if (firebaseUser == null) {
            io.sentry.android.core.SentryLogcatAdapter.i("ChatService", "[fetchChats()] ⚠️ No current user logged in");
            mutableLiveData.postValue(new ApartmentResult(false, arrayList, chatListActivity.getString(R.string.toast_error_opening_chat)));
            return mutableLiveData;
        }
        String str = firebaseUser.getUid();
        // A null or empty uid falls through to the same immediate failure path below.
        if (str != null && !str.isEmpty()) {
            // Invokes the callable, then reports the result to the listeners
            FirebaseFunctions.getInstance().getHttpsCallable("chat-fetchChats").call(null).addOnSuccessListener(new FetchChatsSuccessListener(this, mutableLiveData, arrayList, chatListActivity, str)).addOnFailureListener(new FetchChatsFailureListener(str, mutableLiveData, arrayList, chatListActivity));
            return mutableLiveData;
        }
        io.sentry.android.core.SentryLogcatAdapter.i("ChatService", "[fetchChats()] ⚠️ No userID found for user");
        mutableLiveData.postValue(new ApartmentResult(false, arrayList, chatListActivity.getString(R.string.toast_error_opening_chat)));
        return mutableLiveData;
    }
}
