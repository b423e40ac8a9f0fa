/*
 * OkHttp callback for the addFilesToChat request of the chat id in a, which posts an
 * ApartmentResult to the LiveData c. A transport failure or a non-2xx status posts a failure
 * carrying the error text read from Context d. A successful status always posts success with the
 * message IDs that could be parsed.
 */
package app.chat2;

import android.content.Context;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.R;

import java.io.IOException;
import java.util.ArrayList;

import io.sentry.android.core.SentryLogcatAdapter;
import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.Response;
import org.json.JSONArray;
import org.json.JSONObject;
import results.ApartmentResult;

/**
 * Answer of chat-addFilesToChat for chat a: posts the IDs of the uploaded messages to c, or the
 * chat error text from context d.
 */
public final class AddFilesToChatCallback implements Callback {
    public String a;
    public Object b;
    public MutableLiveData c;
    public Context d;

    @Override
    public void onFailure(Call call, IOException e) {
        SentryLogcatAdapter.e("ChatService", "[addFilesToChat()] ❌ Request failed for chat " + a, e);
        // postValue is used because OkHttp calls back off the main thread, where LiveData.setValue
        // would throw.
        c.postValue(new ApartmentResult(false, null, d.getString(R.string.toast_error_opening_chat)));
    }

    @Override
    public void onResponse(Call call, Response response) throws IOException {
        // The body is read into a string before the status check, so an error reply is consumed
        // too; a missing body counts as "".
        String body = response.body() != null ? response.body().string() : "";
        if (!response.isSuccessful()) {
            SentryLogcatAdapter.e("ChatService", "[addFilesToChat()] ❌ HTTP " + response.code() + " for chat " + a);
            c.postValue(new ApartmentResult(false, null, d.getString(R.string.toast_error_opening_chat)));
            return;
        }
        ArrayList<String> messageIds = new ArrayList<>();
        try {
            JSONArray ids = new JSONObject(body).optJSONArray("messageIDs");
            // optJSONArray gives null when "messageIDs" is missing or not an array, and the loop
            // then adds nothing.
            for (int i = 0; ids != null && i < ids.length(); i++) {
                messageIds.add(ids.getString(i));
            }
        } catch (Exception e) {
            // Parse errors are only logged: success is still posted with the IDs read before the
            // error, so a non-JSON body yields success with an empty list.
            SentryLogcatAdapter.e("ChatService", "[addFilesToChat()] ❌ Error parsing data: " + e.getMessage(), e);
        }
        c.postValue(new ApartmentResult(true, messageIds, null));
    }
}
