/*
 * Shows the file-save error toast for an exception and must run on the UI thread, which is why
 * BlobSaveRunnable posts it with runOnUiThread. Mode 0 fills in the exception's message or an
 * empty string; every other mode falls back to "Unknown error occurred" when the message is null.
 */
package app.webview;

import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp.LandlordWebView;

/**
 * Runnable for showing error toast on UI thread
 */
public final class ErrorToastRunnable implements Runnable {
	public final int mode;
	public final LandlordWebView webView;
	public final Exception exception;

	public ErrorToastRunnable(LandlordWebView webView, Exception exception, int mode) {
		this.mode = mode;
		this.webView = webView;
		this.exception = exception;
	}

	@Override
	public final void run() {
		int m = mode;
		LandlordWebView w = webView;
		Throwable e = exception;
		switch (m) {
			case 0: {
				String[] allowedMimeTypes = LandlordWebView.allowedMimeTypes;
				Toast.makeText(w,
						w.getString(R.string.toast_file_save_error, e.getMessage() != null ? e.getMessage() : ""),
						Toast.LENGTH_LONG
				).show();
				break;
			}
			// Any mode other than 0 ends up here.
			default: {
				String[] allowedMimeTypes2 = LandlordWebView.allowedMimeTypes;
				String errorMsg = e.getMessage() != null ? e.getMessage() : "Unknown error occurred";
				Toast.makeText(w,
						w.getString(R.string.toast_file_save_error, errorMsg),
						Toast.LENGTH_LONG
				).show();
				break;
			}
		}
	}
}
