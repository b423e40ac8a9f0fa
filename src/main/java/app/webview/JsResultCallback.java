/*
 * Logs a value returned from a WebView JavaScript evaluation. Mode 0 treats it as a status report
 * from the blob download interface, mode 1 as a script result, and any other mode ignores it.
 */
package app.webview;

import android.webkit.ValueCallback;

import com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp.LandlordWebView;

import io.sentry.android.core.SentryLogcatAdapter;

/**
 * Combined callback for JavaScript evaluations and status messages
 */
public final class JsResultCallback implements ValueCallback {
	public final int mode;
	public JsResultCallback(int mode) { this.mode = mode; }
	@Override
	public final void onReceiveValue(final Object value) {
		int m = mode;
		String s = (String) value;
		switch (m) {
			case 0: {
				String[] allowedMimeTypes = LandlordWebView.allowedMimeTypes;
				// Handle status messages
				if (s != null) {
					// evaluateJavascript delivers JSON-encoded values, so strings arrive wrapped
					// in quotes; the regex strips one leading and one trailing quote, turning
					// "\"ready\"" into ready.
					String cleanValue = s.replaceAll("^\"|\"$", "");
					SentryLogcatAdapter.d("LandlordWebView", "AndroidBlobDownload interface status: " + cleanValue);
				}
				break;
			}
			case 1: {
				String[] allowedMimeTypes2 = LandlordWebView.allowedMimeTypes;
				// Handle JavaScript execution results
				if (s != null && !s.equals("null") && !s.equals("\"null\"")) {
					String cleanValue = s.replaceAll("^\"|\"$", "");
					SentryLogcatAdapter.d("LandlordWebView", "JavaScript execution result: " + cleanValue);
				} else {
					// A null result is expected while async operations continue
					SentryLogcatAdapter.d("LandlordWebView", "JavaScript execution result: null (this is normal - async operations continue in background)");
				}
				break;
			}
		}
	}
}
