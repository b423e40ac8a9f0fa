/*
 * Runs once a Firebase ID token is ready: it builds a multipart form holding the chat id and
 * either one downscaled JPEG image or one file. It posts the form to the add-files endpoint with
 * the token as a bearer header and hands the asynchronous response to AddFilesToChatCallback.
 * Every field is set by the constructor and only read in onSuccess. A failure before sending posts
 * a failed result with the chat-open error string to the live data and returns without making a
 * request.
 */
package app.chat2;

import app.callbacks.BaseApplication;
import app.listeners.AppLogger;
import app.model.Attachment;
import app.model.FileAttachment;
import app.model.ImageUpload;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;

import androidx.lifecycle.MutableLiveData;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.chat.activities.ChatScreenActivity;
import com.google.android.gms.tasks.OnSuccessListener;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.HashMap;

import okhttp3.Call;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;

import results.ApartmentResult;
import com.google.firebase.auth.GetTokenResult;
import com.google.firebase.auth.FirebaseUser;

public final class AddFilesToChatSuccessListener implements OnSuccessListener {
    public final ChatService chatService;
    public final String chatId;
    public final Attachment attachment;
    public final FirebaseUser user;
    public final MutableLiveData resultLiveData;
    public final ChatScreenActivity activity;

    public AddFilesToChatSuccessListener(ChatService chatService, String str, Attachment attachment, FirebaseUser firebaseUser, MutableLiveData mutableLiveData, ChatScreenActivity chatScreenActivity) {
        this.chatService = chatService;
        this.chatId = str;
        this.attachment = attachment;
        this.user = firebaseUser;
        this.resultLiveData = mutableLiveData;
        this.activity = chatScreenActivity;
    }

    @Override // com.google.android.gms.tasks.OnSuccessListener
    public final void onSuccess(Object obj) {
        // The task result is the user's ID token, whose string becomes the Authorization header
        // below.
        GetTokenResult authResult = (GetTokenResult) obj;
        this.chatService.getClass();
        String str = authResult.getToken();
        Boolean bool = BaseApplication.DEBUG;
        MultipartBody.Builder type = new MultipartBody.Builder().setType(MultipartBody.FORM);
        String str2 = this.chatId;
        MultipartBody.Builder addFormDataPart = type.addFormDataPart("chatID", str2);
        Attachment attachment = this.attachment;
        boolean z = attachment instanceof ImageUpload;
        MutableLiveData mutableLiveData = this.resultLiveData;
        Context context = this.activity;
        FirebaseUser firebaseUser = this.user;
        // Only these two attachment types add a files part, so any other attachment sends a form
        // carrying chatID alone.
        if (z) {
            Bitmap bitmap = ((ImageUpload) attachment).getBitmap();
            int width = bitmap.getWidth();
            int height = bitmap.getHeight();
            float f = 1024;
            float f2 = width;
            float f3 = height;
            // The factor makes the larger side 1024 and keeps the aspect ratio: 4000x3000 gives
            // min(0.256, 0.341)=0.256 and 1024x768, while a 512x256 image gives factor 2 and is
            // enlarged to 1024x512.
            float min = Math.min(f / f2, f / f3);
            Bitmap createScaledBitmap = Bitmap.createScaledBitmap(bitmap, Math.round(f2 * min), Math.round(f3 * min), true);
            ByteArrayOutputStream byteArrayOutputStream = new ByteArrayOutputStream();
            createScaledBitmap.compress(Bitmap.CompressFormat.JPEG, 60, byteArrayOutputStream);
            byte[] byteArray = byteArrayOutputStream.toByteArray();
            // An empty buffer means compression produced nothing, so the error is logged and
            // reported with the user id, a failed result is posted, and no request is sent.
            if (byteArray == null || byteArray.length == 0) {
                SentryLogcatAdapter.e("ChatService", "[addFilesToChat()] ❌ Could not convert image to JPEG data");
                HashMap hashMap = new HashMap();
                hashMap.put("userID", firebaseUser.getUid());
                new AppLogger();
                AppLogger.report("[addFilesToChat()] Could not convert image to JPEG data", hashMap);
                mutableLiveData.postValue(new ApartmentResult(false, null, context.getString(R.string.toast_error_opening_chat)));
                return;
            }
            addFormDataPart.addFormDataPart("files", "image.jpg", RequestBody.create(MediaType.parse("image/jpeg"), byteArray));
        } else if (attachment instanceof FileAttachment) {
            File file = ((FileAttachment) attachment).getFile();
            // A null or missing file takes the same failure path as an image that could not be
            // converted.
            if (file == null || !file.exists()) {
                SentryLogcatAdapter.e("ChatService", "[addFilesToChat()] ❌ File is null or doesn't exist");
                HashMap hashMap2 = new HashMap();
                hashMap2.put("userID", firebaseUser.getUid());
                new AppLogger();
                AppLogger.report("[addFilesToChat()] File is null or doesn't exist", hashMap2);
                mutableLiveData.postValue(new ApartmentResult(false, null, context.getString(R.string.toast_error_opening_chat)));
                return;
            }
            Uri fromFile = Uri.fromFile(file);
            // The MIME type comes from the content resolver for the file Uri, and
            // application/octet-stream is used when it returns none, so the part always has a
            // type.
            String type2 = context.getContentResolver().getType(fromFile);
            if (type2 == null) {
                type2 = "application/octet-stream";
            }
            addFormDataPart.addFormDataPart("files", file.getName(), RequestBody.create(MediaType.parse(type2), file));
        }
        MultipartBody build = addFormDataPart.build();
        // The endpoint is the chat-addFilesToChat path under the configured API base URL.
        String str3 = BaseApplication.API_URL + "/chat-addFilesToChat";
        Request.Builder builder = new Request.Builder();
        builder.url(str3);
        builder.addHeader("Authorization", "Bearer " + str);
        builder.addHeader("Content-Type", "multipart/form-data");
        builder.post(build);
        Call newCall = new OkHttpClient().newCall(builder.build());
        // The callback gets the user, live data, context and chat id so it can post the outcome;
        // enqueue returns at once and the response arrives later on an OkHttp background thread.
        AddFilesToChatCallback q_2Var = new AddFilesToChatCallback();
        q_2Var.b = firebaseUser;
        q_2Var.c = mutableLiveData;
        q_2Var.d = context;
        q_2Var.a = str2;
        newCall.enqueue(q_2Var);
    }
}
