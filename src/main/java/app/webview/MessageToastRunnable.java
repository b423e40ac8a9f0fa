/*
 * Shows one of five fixed download error toasts on the UI thread, chosen by mode: 0 unauthorized
 * access, 1 disallowed file type, 2 missing file parameters, 3 file too large, and any other value
 * invalid parameters. Every mode except 2 fills the same file-save error template with a fixed
 * reason; mode 2 uses its own string, which takes no argument.
 */
package app.webview;

import android.widget.Toast;

import com.TelleTor.TelleTor2.R;
import com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp.LandlordWebView;

/**
 * Runnable for showing message toast on UI thread
 */
public final class MessageToastRunnable implements Runnable {
	public final int mode;
	public final LandlordWebView webView;

	public MessageToastRunnable(LandlordWebView webView, int mode) {
		this.mode = mode;
		this.webView = webView;
	}

	@Override
	public final void run() {
		int m = mode;
		LandlordWebView w = webView;
		switch (m) {
			case 0: {
				String[] allowedMimeTypes = LandlordWebView.allowedMimeTypes;
				Toast.makeText(w,
						w.getString(R.string.toast_file_save_error, "Unauthorized access"),
						Toast.LENGTH_LONG
				).show();
				break;
			}
			case 1: {
				String[] allowedMimeTypes2 = LandlordWebView.allowedMimeTypes;
				Toast.makeText(w,
						w.getString(R.string.toast_file_save_error, "File type not allowed"),
						Toast.LENGTH_LONG
				).show();
				break;
			}
			case 2: {
				String[] allowedMimeTypes3 = LandlordWebView.allowedMimeTypes;
				Toast.makeText(w,
						w.getString(R.string.toast_missing_file_parameters),
						Toast.LENGTH_LONG
				).show();
				break;
			}
			case 3: {
				String[] allowedMimeTypes4 = LandlordWebView.allowedMimeTypes;
				Toast.makeText(w,
						w.getString(R.string.toast_file_save_error, "File too large"),
						Toast.LENGTH_LONG
				).show();
				break;
			}
			// Any mode above 3, or a negative one, ends up here.
			default: {
				String[] allowedMimeTypes5 = LandlordWebView.allowedMimeTypes;
				Toast.makeText(w,
						w.getString(R.string.toast_file_save_error, "Invalid parameters"),
						Toast.LENGTH_LONG
				).show();
				break;
			}
		}
	}
}
