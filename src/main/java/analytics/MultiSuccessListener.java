/*
 * Handles success for four unrelated tasks, with kind choosing the branch and the types that
 * primary, secondary and the result are cast to. Kind 0 turns an install-recording callable result
 * into a MaintenanceRequest, stores it on an AnalyticsCallback and passes it to a
 * FirstInstallIncentiveCallback. Kind 1 downloads a file from a resolved URI and starts a
 * BackgroundTask with it and an ImageView. Kind 2 passes a changed token to registered token
 * listeners, and any other kind opens a web view for an SSO URL or shows a notice. Non-null
 * arguments that don't match kind fail with ClassCastException.
 */
package analytics;

import app.applications.BackgroundTask;
import app.callbacks.DialogHelper;
import app.callbacks.PdfDocumentHelper;
import app.callbacks2.ForwardingListener;
import app.capture3.NavigationBaseFragment;
import app.clicks.AnalyticsCallback;
import app.listeners.AppLogger;

import com.google.firebase.functions.HttpsCallableResult;

import com.TelleTor.TelleTor2.Home.FirstInstallIncentiveCallback;
import com.TelleTor.TelleTor2.Repair.Maintenance;
import com.TelleTor.TelleTor2.ui.WebView.LessenWebView.LessenWebView;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.firebase.iid.FirebaseInstanceId;

import instanceid.CachedToken;
import instanceid.InstanceIdTokenResult;

import io.sentry.android.core.SentryLogcatAdapter;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import app.camera.Loggers;

import org.json.JSONObject;

import utils.MapUtils;

import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.webkit.URLUtil;
import android.widget.ImageView;

public final class MultiSuccessListener implements OnSuccessListener {
    public final Object primary;
    public final Object secondary;
    public final int kind;

    public MultiSuccessListener(int kind, Object primary, Object secondary) {
        this.kind = kind;
        this.primary = primary;
        this.secondary = secondary;
    }

    @Override
    public void onSuccess(Object result) {
        Object secondary = this.secondary;
        Object primary = this.primary;
        switch(this.kind) {
            case 0: {
                HttpsCallableResult wrapper = (HttpsCallableResult) result;
                // A null payload counts as a failed recording: only the incentive callback hears
                // of it, and installRecord is left unchanged.
                if(wrapper.getData() == null) {
                    ((FirstInstallIncentiveCallback)secondary).onFailure(new Exception("Failed to record installation"));
                } else {
                    Map recordResult = (Map)wrapper.getData();
                    JSONObject responseData = new JSONObject(recordResult);
                    // JSONObject over the map gives defaulted reads, e.g. a missing
                    // firstAppInstalledAt becomes 0.
                    Long firstAppInstalledAt = responseData.optLong("firstAppInstalledAt", 0);
                    String firstAppInstalledPlatform = responseData.optString("firstAppInstalledPlatform", "android");
                    String firstAppInstalledVersion = responseData.optString("firstAppInstalledVersion", String.valueOf(452));

                    MaintenanceRequest record = new MaintenanceRequest();
                    // The record is stored on the AnalyticsCallback before onSuccess is called, so
                    // the callback can already read it there.
                    record.firstAppInstalledAt = firstAppInstalledAt;
                    ((AnalyticsCallback)primary).installRecord = record;
                    ((FirstInstallIncentiveCallback)secondary).onSuccess(record);
                }

                break;
            }
            case 1: {
                Uri result1 = (Uri) result;
                String downloadUrl = result1.toString();

                SentryLogcatAdapter.d("DocumentUtil", "Successfully retrieved download URL: " + downloadUrl);

                SentryLogcatAdapter.d("DocumentUtil", "Starting file download from URL...");

                PdfDocumentHelper pdfHelper = (PdfDocumentHelper) primary;
                // downloadFile runs on the listener's thread before the task is queued; the task
                // then gets the same URL and the helper's tempFile.
                pdfHelper.downloadFile(downloadUrl, "temp.pdf");

                SentryLogcatAdapter.d("DocumentUtil", "Starting PDF rendering process...");

                File tempFile = pdfHelper.tempFile;
                NavigationBaseFragment fragment = pdfHelper.activityRef.get();

                // AsyncTask.execute runs the task on the serial background executor, so this
                // listener returns without waiting.
                AsyncTask.execute(new BackgroundTask(pdfHelper, downloadUrl,
                        tempFile, fragment, (ImageView) secondary, 3));
                break;
            }
            case 2: {
                CachedToken fcmToken = (CachedToken) primary;
                String token = ((InstanceIdTokenResult) result).token;

                FirebaseInstanceId instanceId = (FirebaseInstanceId) secondary;

                // Listeners fire only when no token was cached or the token changed, e.g. cached
                // abc with new xyz calls onNewToken(xyz) on each listener, while new abc fires
                // nothing.
                if(fcmToken == null || !token.equals(fcmToken.token)) {
                    ArrayList<com.google.firebase.messaging.TokenListenerEntry> topicProcessor = (ArrayList<com.google.firebase.messaging.TokenListenerEntry>) instanceId.tokenListeners;

                    for(com.google.firebase.messaging.TokenListenerEntry tokenListener : topicProcessor) {
                        tokenListener.listener.onNewToken(token);
                    }

                }
                break;
            }
            default: {
                HttpsCallableResult wrapper = (HttpsCallableResult) result;
                // A null result means the SSO call failed: it is recorded with the request data
                // held in secondary, then the same showDialog call as the success path runs and a
                // notice is shown.
                if(wrapper.getData() == null) {
                    AppLogger logger = Loggers.logger;
                    logger.recordMessage("lessen-getResidentSSOEndpoint failed", ((HashMap) secondary));
                    ((Maintenance) ((ForwardingListener) primary).target).helper.showDialog(((Maintenance) ((ForwardingListener) primary).target), false, false, "", "", null);
                    DialogHelper.showNotice((Maintenance) ((ForwardingListener) primary).target);
                } else {
                    String url = wrapper.getData().toString();
                    ((Maintenance) ((ForwardingListener) primary).target).helper.showDialog(((Maintenance) ((ForwardingListener) primary).target), false, false, "", "", null);
                    url = "https://".concat(url);
                    if(!URLUtil.isValidUrl(url)) {
                        DialogHelper.showNotice((Maintenance) ((ForwardingListener) primary).target);
                        HashMap data = new HashMap();
                        data.put("url", url);

                        AppLogger.recordMessage("Malformed url", data);
                        return;
                    }

                    // The URL travels as the url extra to the web view activity, launched from the
                    // Maintenance target held by primary.
                    Intent i = new Intent(((Maintenance) ((ForwardingListener) primary).target), LessenWebView.class);
                    i.putExtra("url", url);
                    ((Maintenance) ((ForwardingListener) primary).target).startActivity(i);
                }

                break;
            }
        }
    }

    /**
     * Sets the same three fields as the first constructor but takes them in another order.
     */
    public MultiSuccessListener(Object secondary, boolean flag, Object primary, int kind) {
        this.kind = kind;
        this.secondary = secondary;
        this.primary = primary;
    }
}
