/*
 * Performs one UI-thread action chosen by mode, using the web view activity and a string argument.
 * Mode 0 opens the payment account page in an external browser through a login URL that carries
 * the web view's custom token. Mode 1 shows the payment-account-connected toast with the string;
 * BlobSaveRunnable passes a saved file name here. Any other mode shows the payment-action-started
 * toast.
 */
package app.webview;

import app.listeners.AppLogger;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp.LandlordWebView;

import io.sentry.android.core.SentryLogcatAdapter;

import java.util.HashMap;

/**
 * Runnable for opening the payment account page in a browser and for showing file toasts
 */
public final class PaymentAccountRunnable implements Runnable {
	public final int mode;
	public final LandlordWebView webView;
	public final String afterUrl;

	public PaymentAccountRunnable(LandlordWebView webView, String afterUrl, int mode) {
		this.mode = mode;
		this.webView = webView;
		this.afterUrl = afterUrl;
	}

	@Override
	public final void run() {
		int m = mode;
		String u = afterUrl;
		LandlordWebView w = webView;
		switch (m) {
			case 0: {
				String[] allowedMimeTypes2 = LandlordWebView.allowedMimeTypes;
				try {
					// Build the loginWith URL for mobile app with custom token
					Uri loginUrl = Uri.parse(w.baseUrl + "/loginWith/mobileApp").buildUpon()
							.appendQueryParameter("customToken", w.customToken)
							.appendQueryParameter("after", u)
							.build();

					// The logged copy clears every query parameter and adds back only after, so
					// the custom token never appears in the log.
					SentryLogcatAdapter.d("paymentAccountAdd URL", loginUrl.buildUpon().clearQuery()
							.appendQueryParameter("after", u).build().toString());

					// Launch external browser with custom token
					Intent browserIntent = new Intent(Intent.ACTION_VIEW, loginUrl);
					w.startActivity(browserIntent);
				} catch (ActivityNotFoundException e) {
					// When no browser can open the link, the user sees a toast and the failure is
					// logged and reported under "paymentAccountAdd".
					Toast.makeText(w, R.string.toast_no_app_to_handle_action, Toast.LENGTH_LONG).show();
					HashMap<String, String> errorMap = new HashMap<>();
					errorMap.put("postMessage for", "paymentAccountAdd");
					new AppLogger();
					AppLogger.logException(e, errorMap);
					AppLogger.reportException(e, errorMap);
				}
				break;
			}
			case 1: {
				String[] allowedMimeTypes3 = LandlordWebView.allowedMimeTypes;
				Toast.makeText(w,
						w.getString(R.string.toast_payment_account_connected, u),
						Toast.LENGTH_SHORT
				).show();
				break;
			}
			default: {
				String[] allowedMimeTypes4 = LandlordWebView.allowedMimeTypes;
				// A null argument is shown as empty rather than being formatted as the text
				// "null".
				String actionText = u != null ? u : "";
				Toast.makeText(w,
						w.getString(R.string.toast_payment_action_started, actionText),
						Toast.LENGTH_LONG
				).show();
				break;
			}
		}
	}
}
