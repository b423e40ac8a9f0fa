/*
 * Turns a fresh Firebase ID token into a request for an application PDF from the backend. The
 * constructor records the helper, the screen, the base URL and the owner and submission IDs.
 * onSuccess checks the token against the screen and logs the step. It then builds
 * "<baseUrl>/createApplicationPDF" and a JSON body that carries the token, the three IDs and
 * shouldSave false. It posts that body with OkHttp and hands the reply to a MultiPurposeHandler in
 * mode 4.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;
import org.json.JSONObject;

import com.google.firebase.auth.GetTokenResult;
import firebase.database.FirebaseDatabaseUtils;
import app.format.BooleanFormatter;
import app.capture3.NavigationBaseFragment;
import dialogs.DefaultActionCallable;
import app.listeners.AppLogger;

public final class CreatePdfSuccessListener implements OnSuccessListener {
    public final PdfDocumentHelper owner;
    public final NavigationBaseFragment context;
    public final String baseUrl;
    public final String ownerID;
    public final String tenantCardSubmissionID;
    public final String tenantCardSubmissionIDForRenter;
    public final DefaultActionCallable pdfCallback;

    public CreatePdfSuccessListener(PdfDocumentHelper pdfDocumentHelper, NavigationBaseFragment navigationBaseFragment, String str, String str2, String str3, String str4, DefaultActionCallable pdfCallback) {
        this.owner = pdfDocumentHelper;
        this.context = navigationBaseFragment;
        this.baseUrl = str;
        this.ownerID = str2;
        this.tenantCardSubmissionID = str3;
        this.tenantCardSubmissionIDForRenter = str4;
        this.pdfCallback = pdfCallback;
    }

    @Override
    public final void onSuccess(Object result) {
        String token = ((GetTokenResult) result).getToken();
        this.owner.tokenValidator.getClass();
        // When the token fails validation, nothing is logged or sent and no handler is created, so
        // the caller gets no reply for this attempt.
        if (FirebaseDatabaseUtils.validateIdToken(this.context, token)) {
            String str = "sendButton onSuccess: idToken received";
            this.owner.logger.getClass();
            AppLogger.logInfo(str);
            String buildUrl = BooleanFormatter.appendAll(new StringBuilder(), this.baseUrl, "/createApplicationPDF");
            JSONObject jSONObject = new JSONObject();
            try {
                jSONObject.put("idToken", token);
                jSONObject.put("ownerID", this.ownerID);
                jSONObject.put("tenantCardSubmissionID", this.tenantCardSubmissionID);
                jSONObject.put("tenantCardSubmissionIDForRenter", this.tenantCardSubmissionIDForRenter);
                jSONObject.put("shouldSave", false);
            } catch (JSONException e) {
                e.printStackTrace();
                AppLogger.logError(e);
            }
            RequestBody create = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), jSONObject.toString());
            // Each call builds a new client with a 60-second read timeout. enqueue runs the call
            // asynchronously, so onSuccess returns before any response arrives, and the response
            // or failure reaches the MultiPurposeHandler built with mode 4.
            new OkHttpClient.Builder().readTimeout(60, TimeUnit.SECONDS).build().newCall(new Request.Builder().url(buildUrl).post(create).build()).enqueue(new MultiPurposeHandler(this, 4));
        }
    }
}
