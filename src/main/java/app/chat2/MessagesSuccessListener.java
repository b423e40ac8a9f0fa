/*
 * Decodes replies of two chat cloud calls into results on a LiveData. Kind 0 only checks that the
 * reply is a non-null map and posts a bare success. Any other kind builds a ChatThread from the
 * reply's chat header, message list and participant name pairs. Failures post
 * ApartmentResult(false, null, generic error text). The null-reply and decode-error paths also
 * report through AppLogger, using the caller's logFields map, into which this listener writes the
 * user ID and, on decode errors, the exception message.
 */
package app.chat2;

import app.listeners.AppLogger;

import app.model.ChatHeader;
import app.model.ChatMessage;
import app.model.ChatThread;

import results.ApartmentResult;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.R;
import com.google.android.gms.tasks.OnSuccessListener;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.google.firebase.functions.HttpsCallableResult;

public final class MessagesSuccessListener implements OnSuccessListener {
    public final int kind;
    /**
     * Belongs to the caller and is written in place on failure, so the caller's map gains userID
     * and errorMessage entries.
     */
    public final HashMap logFields;
    public final String userId;
    public final MutableLiveData result;
    public final Context context;

    public MessagesSuccessListener(HashMap logFields, String userId, MutableLiveData result, Context context, int kind) {
        this.kind = kind;
        this.logFields = logFields;
        this.userId = userId;
        this.result = result;
        this.context = context;
    }

    // kind 0 handles addMessageToChat, any other kind fetchMessagesForChat.
    @Override
    public final void onSuccess(Object o) {
        Map rawData;
        switch (this.kind) {
            case 0:
                HttpsCallableResult cloudCallResult = (HttpsCallableResult) o;

                try {
                    // The reply's contents are not read beyond this check; a non-map reply fails
                    // the cast and reaches the catch, which logs without AppLogger.
                    if (((Map) cloudCallResult.getData()) == null) {
                        SentryLogcatAdapter.e("ChatService", "[addMessageToChat()] ❌ rawData is null");
                        this.logFields.put("userID", this.userId);
                        new AppLogger();
                        AppLogger.logError("[addMessageToChat()] rawData is null", this.logFields);

                        this.result.postValue(new ApartmentResult(false, null, this.context.getString(R.string.generic_error)));
                        return;
                    }

                    // Success carries no data, only the flag.
                    this.result.postValue(new ApartmentResult(true, null, null));
                } catch (Exception e) {
                    SentryLogcatAdapter.e("ChatService", "[addMessageToChat()] ❌ Error parsing data: " + e.getMessage(), e);
                    this.result.postValue(new ApartmentResult(false, null, this.context.getString(R.string.generic_error)));
                }
                return;

            default:
                HttpsCallableResult cloudCallResult2 = (HttpsCallableResult) o;

                try {
                    rawData = (Map) cloudCallResult2.getData();
                    if (rawData == null) {
                        SentryLogcatAdapter.e("ChatService", "[fetchMessagesForChat()] ❌ rawData is null");
                        this.logFields.put("userID", this.userId);
                        new AppLogger();
                        AppLogger.logError("[fetchMessagesForChat()] rawData is null", this.logFields);

                        this.result.postValue(new ApartmentResult(false, null, this.context.getString(R.string.generic_error)));
                    } else {
                        // A missing chatHeader, messages list or required message field makes a
                        // cast or call throw, which the catch turns into a failure; one bad
                        // message drops the whole thread.
                        Map rawChatHeader = (Map) rawData.get("chatHeader");
                        String title = (String) rawChatHeader.get("title");
                        List rawNames = (List) rawChatHeader.get("names");
                        ChatHeader chatHeader2 = new ChatHeader(title, rawNames);
                        ArrayList messages = new ArrayList();
                        Object rawMessagesAsObject = rawData.get("messages");
                        List rawMessages = (List) rawMessagesAsObject;

                        for (Object message : rawMessages) {
                            Map rawMessage = (Map) message;
                            String messageID = (String) rawMessage.get("messageID");
                            String senderID = (String) rawMessage.get("senderID");
                            String message2 = (String) rawMessage.get("message");
                            // Number covers both integer encodings: an Integer 42 and a Long 42
                            // both become 42L. A missing createdAt throws a NullPointerException
                            // here.
                            long createdAt = ((Number) rawMessage.get("createdAt")).longValue();
                            // These three stay null when their keys are absent; a key present with
                            // a null value also leaves null.
                            String downloadURL = null;
                            String fileName = null;
                            Boolean isImage = null;

                            if (rawMessage.containsKey("downloadURL")) {
                                Object rawURLAsObject = rawMessage.get("downloadURL");
                                downloadURL = (String) rawURLAsObject;
                            }

                            if (rawMessage.containsKey("fileName")) {
                                Object rawURLAsObject = rawMessage.get("fileName");
                                fileName = (String) rawURLAsObject;
                            }

                            if (rawMessage.containsKey("isImage")) {
                                Object rawIsImageAsObject = rawMessage.get("isImage");
                                isImage = (Boolean) rawIsImageAsObject;
                            }

                            ChatMessage chatMessage = new ChatMessage(messageID, senderID, message2, createdAt, downloadURL, isImage, fileName);
                            messages.add(chatMessage);
                        }

                        // An absent key leaves the map null, and the thread is built with it
                        // regardless.
                        Object rawParticipantNamePairsAsObject = rawData.get("participantNamePairs");
                        Map participantNamePairs = (Map) rawParticipantNamePairsAsObject;
                        // Message order in the thread matches the order of the reply's list.
                        ChatThread userChats = new ChatThread(chatHeader2, messages, participantNamePairs);
                        this.result.postValue(new ApartmentResult(true, userChats, null));
                    }
                } catch (Exception e2) {
                    SentryLogcatAdapter.e("ChatService", "[fetchMessagesForChat()] ❌ Error parsing data: " + e2.getMessage(), e2);
                    // Both entries overwrite any earlier values for these keys in the caller's
                    // map.
                    this.logFields.put("userID", this.userId);
                    this.logFields.put("errorMessage", e2.getMessage());
                    new AppLogger();
                    AppLogger.logError("[fetchMessagesForChat()] Error parsing data", this.logFields);

                    this.result.postValue(new ApartmentResult(false, null, this.context.getString(R.string.generic_error)));
                }
        }
    }

}
