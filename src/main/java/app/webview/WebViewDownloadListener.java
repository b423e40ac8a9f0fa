package app.webview;

import android.os.Build;
import android.webkit.DownloadListener;

import com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp.LandlordWebView;

import app.compat.CompatHelpers;

import app.platform.SystemServices;

/**
 * DownloadListener for blob and regular downloads
 */
public final class WebViewDownloadListener implements DownloadListener {
	public final LandlordWebView webView;

	public WebViewDownloadListener(LandlordWebView webView) {
		this.webView = webView;
	}

	@Override
	public final void onDownloadStart(String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
		String[] allowedMimeTypes = LandlordWebView.allowedMimeTypes;
		boolean isBlobDownload = url != null && url.startsWith("blob:");
		LandlordWebView w = webView;
		if (isBlobDownload) {
			// Blob downloads go through the blob download path
			String fileName = LandlordWebView.resolveFileName(url, contentDisposition, mimetype);
			
			// Store for later use if permissions are needed
			w.pendingDownloadUrl = url;
			w.pendingFileName = fileName;

			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
				// Check whether the permission is granted
				if (w.checkSelfPermission(CompatHelpers.downloadPermission()) 
						== android.content.pm.PackageManager.PERMISSION_GRANTED) {
					String[] allowedMimeTypes2 = LandlordWebView.allowedMimeTypes;
					// Start the blob download
					w.startBlobDownload(url, fileName, mimetype);
				} else {
					// Request the permission
					SystemServices.requestLandlordPermissions(w, new String[]{CompatHelpers.downloadPermission()});
				}
			} else {
				String[] allowedMimeTypes3 = LandlordWebView.allowedMimeTypes;
				// Android 5.1 and below, start download directly
				w.startBlobDownload(url, fileName, mimetype);
			}
			return;
		}

		// Non-blob download
		String fileName = LandlordWebView.resolveFileName(url, contentDisposition, mimetype);
		
		// Store for later use if permissions are needed
		w.pendingDownloadUrl = url;
		w.pendingFileName = fileName;

		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
			if (w.checkSelfPermission(CompatHelpers.downloadPermission()) 
					== android.content.pm.PackageManager.PERMISSION_GRANTED) {
				String[] allowedMimeTypes4 = LandlordWebView.allowedMimeTypes;
				w.startDownload(w.pendingDownloadUrl, w.pendingFileName);
			} else {
				SystemServices.requestLandlordPermissions(w, new String[]{CompatHelpers.downloadPermission()});
			}
		} else {
			String[] allowedMimeTypes5 = LandlordWebView.allowedMimeTypes;
			w.startDownload(url, fileName);
		}
	}
}
