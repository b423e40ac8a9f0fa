/*
 * Sends a tenant card's download URL to the backend once a Firebase ID token is available. The
 * constructor records the helper, the screen, the base URL and the download URL with its owner,
 * submission, property and unit IDs. onSuccess checks the token, builds
 * "<baseUrl>/postTenantCardDownloadURL" and creates a TenantCardDownloadRequest that reads those
 * fields back as form params. It then adds the request to the app's Volley queue.
 */
package app.callbacks;

import com.google.android.gms.tasks.OnSuccessListener;

import com.android.volley.DefaultRetryPolicy;
import com.google.firebase.auth.GetTokenResult;
import firebase.database.FirebaseDatabaseUtils;
import text.BooleanFormatter;
import app.queue.ReminderHelper;
import com.android.volley.Request;
import app.ui.listeners.Clock;
import app.capture3.NavigationBaseFragment;
import app.listeners.AppLogger;

public final class TenantCardDownloadUrlListener implements OnSuccessListener {
    public final PdfDocumentHelper owner;
    public final NavigationBaseFragment context;
    public final String baseUrl;
    public final String downloadURL;
    public final String ownerID;
    public final String tenantCardSubmissionID;
    public final String propertyID;
    public final String unitID;

    public TenantCardDownloadUrlListener(PdfDocumentHelper pdfDocumentHelper, NavigationBaseFragment navigationBaseFragment, String str, String str2, String str3, String str4, String str5, String str6) {
        this.owner = pdfDocumentHelper;
        this.context = navigationBaseFragment;
        this.baseUrl = str;
        this.downloadURL = str2;
        this.ownerID = str3;
        this.tenantCardSubmissionID = str4;
        this.propertyID = str5;
        this.unitID = str6;
    }

    @Override
    public final void onSuccess(Object result) {
        String token = ((GetTokenResult) result).getToken();
        this.owner.tokenValidator.getClass();
        // An invalid token stops here: no request is built and nothing is logged.
        if (FirebaseDatabaseUtils.validateIdToken(this.context, token)) {
            String str = this.baseUrl;
            String buildUrl = BooleanFormatter.buildUrl(new StringBuilder(), str, "/postTenantCardDownloadURL");
            // The Clock in mode 9 receives the response string, and the MultiPurposeHandler in
            // mode 0 receives Volley errors.
            Request tenantCardDownloadTenantRequestCompletenessHandler = new TenantCardDownloadRequest(this, buildUrl, new Clock(this, 9), new MultiPurposeHandler(this, 0), token);
            // Initial timeout 0 ms, with Volley's default retry count and backoff multiplier.
            tenantCardDownloadTenantRequestCompletenessHandler.setRetryPolicy(new DefaultRetryPolicy(0, DefaultRetryPolicy.DEFAULT_MAX_RETRIES, DefaultRetryPolicy.DEFAULT_BACKOFF_MULT));
            // add returns immediately, and the queue runs the request on its own threads.
            ReminderHelper.getQueue(this.context).add(tenantCardDownloadTenantRequestCompletenessHandler);
            String str2 = "URL = " + buildUrl;
            this.owner.logger.getClass();
            AppLogger.logInfo(str2);
        }
    }
}
