/*
 * Reports a failed download-URL lookup for one storage URL. It writes the exception to Sentry's
 * logcat adapter with the URL, then to AppLogger as an error and as an info line. Last, it tells
 * the user: an ApplicationPDF screen has its draft status marked, and any other screen gets a long
 * toast built from a string resource.
 */
package app.callbacks;

import android.content.Context;
import android.widget.Toast;

import app.capture3.NavigationBaseFragment;

import com.TelleTor.TelleTor2.Apply.Application.ApplicationPDF;
import com.google.android.gms.tasks.OnFailureListener;

import app.listeners.AppLogger;

import io.sentry.android.core.SentryLogcatAdapter;

public final class DownloadUrlFailureListener implements OnFailureListener {
    public final PdfDocumentHelper owner;
    public final String url;
    public final NavigationBaseFragment context;

    public DownloadUrlFailureListener(PdfDocumentHelper owner, String str, NavigationBaseFragment navigationBaseFragment) {
        this.owner = owner;
        this.url = str;
        this.context = navigationBaseFragment;
    }

    @Override
    public final void onFailure(Exception exc) {
        SentryLogcatAdapter.e("DocumentUtil", "Failed to retrieve download URL for: " + this.url, exc);
        PdfDocumentHelper pdfDocumentHelper = this.owner;
        pdfDocumentHelper.logger.getClass();
        AppLogger.logError(exc);
        AppLogger appLogger = pdfDocumentHelper.logger;
        appLogger.getClass();
        AppLogger.logInfo("Download URL retrieval failed: " + exc.getMessage());
        Context context2 = this.context;
        // NavigationBaseFragment is assigned to a Context here, so the screen is always a Context.
        // The ApplicationPDF subtype takes the draft-status path instead of the toast.
        if (context2 instanceof ApplicationPDF) {
            ((ApplicationPDF) context2).markDraftStatus();
        } else {
            Toast.makeText(context2, context2.getString(2131887200), Toast.LENGTH_LONG).show();
        }
    }
}
