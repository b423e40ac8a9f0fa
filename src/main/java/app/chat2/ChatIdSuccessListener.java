/*
 * Reads a chat ID out of a cloud call's reply and posts it to a LiveData. A map holding the key
 * "chatID" yields a success result carrying that string. A null reply, a map without the key, or a
 * parse error yields a failure result with the generic error text. Kind only selects which call's
 * name labels the logs, and both branches take the same steps.
 */
package app.chat2;

import app.listeners.AppLogger;

import results.ApartmentResult;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.R;
import com.google.android.gms.tasks.OnSuccessListener;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.Map;

import com.google.firebase.functions.HttpsCallableResult;

public final class ChatIdSuccessListener implements OnSuccessListener {
    public final int kind;
    public final MutableLiveData result;
    public final Context context;

    public ChatIdSuccessListener(MutableLiveData result, Context context, int kind) {
        this.kind = kind;
        this.result = result;
        this.context = context;
    }

    // kind 0 handles createChat, any other kind openOrCreateMaintenanceChat.
    @Override
    public final void onSuccess(Object o) {
        switch (this.kind) {
            case 0:
                // The cast sits outside the try, so a value that is not an HttpsCallableResult
                // throws out of onSuccess instead of posting a failure.
                HttpsCallableResult cloudCallResult = (HttpsCallableResult) o;

                try {
                    // A payload that is not a Map throws ClassCastException. The catch posts a
                    // failure without calling AppLogger.
                    Map rawData = (Map) cloudCallResult.getData();
                    // A null reply is a failure and, unlike a parse error, is also reported
                    // through AppLogger.
                    if (rawData == null) {
                        SentryLogcatAdapter.e("ChatService", "[createChat()] ❌ rawData is null");
                        new AppLogger();
                        AppLogger.logError("[createChat()] ❌ rawData is null", null);
                        this.result.postValue(new ApartmentResult(false, null, this.context.getString(R.string.generic_error)));
                    } else if (rawData.containsKey("chatID")) {
                        String chatId = (String) rawData.get("chatID");
                        SentryLogcatAdapter.d("ChatService", "[createChat()] ✅ chatID: " + chatId);
                        this.result.postValue(new ApartmentResult(true, chatId, null));
                    } else {
                        SentryLogcatAdapter.e("ChatService", "[createChat()] ❌ chatID is null");
                        new AppLogger();
                        AppLogger.logError("[addMessageToChat()] ❌ chatID is null", null);
                        this.result.postValue(new ApartmentResult(false, null, this.context.getString(R.string.generic_error)));
                    }
                } catch (Exception e) {
                    SentryLogcatAdapter.e("ChatService", "[createChat()] ❌ Error parsing data: " + e.getMessage(), e);
                    this.result.postValue(new ApartmentResult(false, null, this.context.getString(R.string.generic_error)));
                }
                return;

            default:
                // Same steps as the createChat branch under the maintenance-chat label; no return
                // follows because the switch ends here.
                HttpsCallableResult cloudCallResult2 = (HttpsCallableResult) o;

                try {
                    Map rawData2 = (Map) cloudCallResult2.getData();
                    if (rawData2 == null) {
                        SentryLogcatAdapter.e("ChatService", "[openOrCreateMaintenanceChat()] ❌ rawData is null");
                        new AppLogger();
                        AppLogger.logError("[openOrCreateMaintenanceChat()] ❌ rawData is null", null);
                        this.result.postValue(new ApartmentResult(false, null, this.context.getString(R.string.generic_error)));
                    } else if (rawData2.containsKey("chatID")) {
                        String chatId2 = (String) rawData2.get("chatID");
                        SentryLogcatAdapter.d("ChatService", "[openOrCreateMaintenanceChat()] ✅ chatID: " + chatId2);
                        this.result.postValue(new ApartmentResult(true, chatId2, null));
                    } else {
                        SentryLogcatAdapter.e("ChatService", "[openOrCreateMaintenanceChat()] ❌ chatID is null");
                        new AppLogger();
                        AppLogger.logError("[openOrCreateMaintenanceChat()] ❌ chatID is null", null);
                        this.result.postValue(new ApartmentResult(false, null, this.context.getString(R.string.generic_error)));
                    }
                } catch (Exception e2) {
                    SentryLogcatAdapter.e("ChatService", "[openOrCreateMaintenanceChat()] ❌ Error parsing data: " + e2.getMessage(), e2);
                    this.result.postValue(new ApartmentResult(false, null, this.context.getString(R.string.generic_error)));
                }
        }
    }

}
