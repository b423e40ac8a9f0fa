/*
 * Handles a failed fetch-messages Functions call by logging it and posting a failed result with
 * the chat-open error string. Firebase Functions errors are only logged, with their code and
 * details. Any other exception is also reported together with the chat id, user id and message.
 */
package app.chat2;

import app.listeners.AppLogger;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.R;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.firebase.functions.FirebaseFunctionsException;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;

import results.ApartmentResult;

public final class FetchMessagesFailureListener implements OnFailureListener {
    /**
     * The map is supplied by the caller and is changed in place: on the non-Functions path it
     * gains chatID, userID and errorMessage before being reported.
     */
    public final HashMap params;
    public final String chatId;
    public final String userId;
    public final MutableLiveData resultLiveData;
    public final Context context;

    public FetchMessagesFailureListener(HashMap hashMap, String str, String str2, MutableLiveData mutableLiveData, Context context) {
        this.params = hashMap;
        this.chatId = str;
        this.userId = str2;
        this.resultLiveData = mutableLiveData;
        this.context = context;
    }

    @Override // com.google.android.gms.tasks.OnFailureListener
    public final void onFailure(Exception exc) {
        ApartmentResult apartmentResult;
        boolean z = exc instanceof FirebaseFunctionsException;
        HashMap hashMap = this.params;
        // FirebaseFunctionsException carries a server error code and details, so that branch logs
        // them and skips the extra report.
        if (z) {
            FirebaseFunctionsException firebaseFunctionsException = (FirebaseFunctionsException) exc;
            String str = "[fetchMessagesForChat()] ❌ Functions failed. code=" + firebaseFunctionsException.getCode() + " message=" + exc.getMessage() + " details=" + firebaseFunctionsException.getDetails();
            SentryLogcatAdapter.e("ChatService", str, exc);
        } else {
            SentryLogcatAdapter.e("ChatService", "[fetchMessagesForChat()] ❌ Functions failed: " + exc.getMessage(), exc);
            hashMap.put("chatID", this.chatId);
            hashMap.put("userID", this.userId);
            hashMap.put("errorMessage", exc.getMessage());
            new AppLogger();
            AppLogger.report("[fetchMessagesForChat()] Firebase Functions call failed", hashMap);
        }
        // Both branches post the same failed result with a null payload, so observers cannot tell
        // the two error kinds apart.
        apartmentResult = new ApartmentResult(false, null, this.context.getString(R.string.toast_error_opening_chat));
        this.resultLiveData.postValue(apartmentResult);
    }
}
