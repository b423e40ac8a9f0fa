package com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp;

import com.TelleTor.TelleTor2.R;

import lifecycle.LogoutRunnable;

import analytics.RemoteConfigHolder;
import analytics.RemoteSettings;
import analytics.TaskCompleteHandler;

import app.callbacks.BaseApplication;
import app.callbacks.PdfWebChromeClient;

import app.listeners.AppLogger;

import app.webview.BlobSaveRunnable;
import app.webview.DomainListLoader;
import app.webview.ErrorToastRunnable;
import app.webview.JsResultCallback;
import app.webview.DomainWebViewClient;
import app.webview.MessageToastRunnable;
import app.webview.PaymentAccountRunnable;
import app.webview.WebViewDownloadListener;

import app.ui.BaseActivity;

import app.text.StringUtils;

import intents.PendingIntentFactory;

import io.sentry.android.core.SentryLogcatAdapter;

import tasks.DispatchTask;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.DownloadManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.webkit.CookieManager;
import android.webkit.JavascriptInterface;
import android.webkit.ValueCallback;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.Toast;

import java.net.URLDecoder;
import java.util.HashMap;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LandlordWebView extends BaseActivity {

    public WebView webView;
    public String customToken = "";
    public String chatId = "";
    public final DomainWebViewClient webViewClient;
    public ValueCallback<Uri[]> filePathCallback;

    // Base address of the landlord web app
    public final String baseUrl = "https://app.landlordportal.example";

    /**
     * Must stay the same address as baseUrl, because the login URL, the chat URL and
     * isAllowedOrigin all rely on the two.
     */
    public final Uri baseUri = Uri.parse("https://app.landlordportal.example");

    public LandlordWebView() {
        Boolean debug = BaseApplication.DEBUG;
        webViewClient = new DomainWebViewClient();
    }

    // Pending download parameters to retry after permission is granted
    public String pendingDownloadUrl;
    public String pendingFileName;

    // Whitelist of allowed MIME types
    public static final String[] allowedMimeTypes = {
        "application/pdf",
        "application/msword",
        "application/vnd.openxmlformats-officedocument.wordprocessingml.document", // .docx
        "application/vnd.ms-excel",
        "application/vnd.openxmlformats-officedocument.spreadsheetml.sheet", // .xlsx
        "image/jpeg",
        "image/jpg",
        "image/png",
        "image/gif",
        "text/plain",
        "text/csv",
        "application/zip"
    };

    @SuppressLint({"SetJavaScriptEnabled", "JavascriptInterface", "ResourceAsColor"})
    @Override
    public final void onCreate(Bundle savedInstanceState) {
        PendingIntentFactory.init(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.lay_web_view);

        synchronized (webViewClient) {
            DomainListLoader runnable = new DomainListLoader();
            JSONArray jsonArray = RemoteSettings.commonDomains;

            // fetch returns at once and DomainListLoader runs when it completes, so the page load
            // below does not wait for it. The lock covers only issuing the request.
            RemoteConfigHolder.remoteConfig.fetch()
                    .addOnCompleteListener(new TaskCompleteHandler(runnable, 0));
        }

        // Extras are optional. Without customToken, the login URL carries an empty customToken
        // parameter, and paymentAccountAdd messages are refused in postMessage.
        Intent intent = getIntent();
        if (intent.getExtras() != null) {
            if (intent.hasExtra("customToken")) {
                customToken = intent.getExtras().getString("customToken");
            }
            if (intent.hasExtra("chatID")) {
                chatId = intent.getExtras().getString("chatID");
            }
        }

        // Build login URI from baseUri
        Uri uri = baseUri.buildUpon()
                .appendPath("loginWith")
                .appendPath("mobileApp")
                .appendQueryParameter("customToken", customToken)
                .build();

        // Find WebView by ID
        webView = (WebView) findViewById(R.id.landlord_web_view);

        // Configure CookieManager for WebView
        CookieManager cookieManager = CookieManager.getInstance();
        cookieManager.setAcceptCookie(true);
        // Third-party cookies are enabled for this WebView only. startDownload later copies
        // cookies from the same CookieManager, so downloads carry the session the page holds.
        cookieManager.setAcceptThirdPartyCookies(webView, true);

        WebSettings webViewSettings = webView.getSettings();
        webViewSettings.setDomStorageEnabled(true);

        // Set the WebViewClient to handle URL redirections and errors
        webView.setWebViewClient(webViewClient);

        // Add JavaScript interface for communication between JavaScript and Android
        webView.addJavascriptInterface(this, "AndroidLandlordMobileInterface");

        // Enable JavaScript
        WebSettings settings = webView.getSettings();
        // Both interface names are registered on the same object, so every @JavascriptInterface
        // method is reachable under either name. Interfaces and JavaScript take effect on the next
        // page load, so they must be set before the loadUrl calls below.
        settings.setJavaScriptEnabled(true);

        // Add JavaScript interface for Blob download
        webView.addJavascriptInterface(this, "AndroidBlobDownload");

        webView.setWebChromeClient(new PdfWebChromeClient(this, 2));

        // Download Listener
        webView.setDownloadListener(new WebViewDownloadListener(this));

        // Clear cache when the activity is created
        webView.clearCache(true);

        // Load URL: chat page or login page
        if (!chatId.isEmpty()) {
            // A non-empty chatID takes precedence: the chat page opens directly and the login URL
            // carrying customToken is never loaded.
            Boolean debug = BaseApplication.DEBUG;
            webView.loadUrl(baseUrl + "/chat/" + chatId);
        } else {
            webView.loadUrl(uri.toString());
        }

    }

    @Override
    public final void onBackPressed() {
        if (webView.canGoBack()) {
            webView.goBack();  // Go back in WebView history
        } else {
            super.onBackPressed();  // Default back press behavior
        }
    }

    // JavaScript interface to receive messages from the WebView
    @JavascriptInterface
    public void postMessage(String message) {
        // Runs on a WebView background thread, not the UI thread, so UI work goes through
        // runOnUiThread. The message must be a JSON object, and anything else ends in the catch
        // below. logout and routeName are checked independently, so one message can trigger both.
        try {
            JSONObject jsonMessage = new JSONObject(message);
            if (jsonMessage.optBoolean("logout", false)) {
                runOnUiThread(new LogoutRunnable(this, 11));
            }
            String routeName = jsonMessage.optString("routeName", "");
            String path = jsonMessage.optString("path", "");
            // paymentAccountAdd needs both a non-empty path and a non-empty customToken. Without
            // the token, only an error is recorded and nothing opens.
            if (routeName.equals("paymentAccountAdd") && !path.isEmpty()) {
                if (customToken.isEmpty()) {
                    HashMap<String, String> params = new HashMap<>();
                    params.put("postMessage for paymentAccountAdd", "Invalid or missing customToken for paymentAccountAdd");
                    new AppLogger();
                    AppLogger.logMessage("errorMessage", params);
                } else {
                    runOnUiThread(new PaymentAccountRunnable(this, path, 0));
                }
            }
        } catch (JSONException e) {
            new AppLogger();
            AppLogger.logError(e);
            Toast.makeText(this, R.string.error_message, Toast.LENGTH_LONG).show();
        }
    }


    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only requestCode 100 with RESULT_OK delivers a file, and only the single data URI is
        // read. Every other result, including a cancel, still answers the pending callback with
        // null and clears it, so the page can open another chooser later.
        if (requestCode == 100 && resultCode == Activity.RESULT_OK) {
            if (filePathCallback == null) return;
            Uri[] results = null;
            if (data != null) {
                String dataString = data.getDataString();
                if (dataString != null) results = new Uri[]{Uri.parse(dataString)};
            }
            filePathCallback.onReceiveValue(results);
            filePathCallback = null;
        } else {
            if (filePathCallback != null) {
                filePathCallback.onReceiveValue(null);
                filePathCallback = null;
            }
        }
    }

    /**
     * Resolves the filename from Content-Disposition, URL, or generates a default.
     */
    public static String resolveFileName(String url, String contentDisposition, String mimeType) {
        String fileName = null;

        // Extract filename from Content-Disposition header
        if (contentDisposition != null && !contentDisposition.isEmpty()) {
            // Example: 'attachment; filename="a%20b.pdf"' splits to '"a%20b.pdf"', loses its
            // quotes, and decodes to "a b.pdf". URLDecoder also turns "+" into a space. If
            // decoding throws, the undecoded name is kept.
            String[] parts = contentDisposition.split("filename=");
            if (parts.length > 1) {
                String value = parts[1].trim();
                if (value.startsWith("\"")) {
                    int end = value.indexOf('"', 1);
                    if (end > 0) value = value.substring(1, end);
                } else {
                    int semi = value.indexOf(';');
                    if (semi >= 0) value = value.substring(0, semi);
                }
                fileName = value.replace("\"", "").trim();
                try {
                    fileName = URLDecoder.decode(fileName, "UTF-8");
                } catch (Exception e) {
                    SentryLogcatAdapter.e("LandlordWebView", "Error decoding filename", e);
                }
            }
        }

        // Extract filename from URL if header extraction failed
        if (fileName == null || fileName.isEmpty()) {
            try {
                android.net.Uri uri = android.net.Uri.parse(url);
                String path = uri.getPath();
                if (path != null && !path.isEmpty()) {
                    int lastSlash = path.lastIndexOf('/');
                    // A path ending in "/", such as "/files/", yields no name here and falls
                    // through to the timestamp default.
                    if (lastSlash >= 0 && lastSlash < path.length() - 1) {
                        fileName = path.substring(lastSlash + 1);
                        try {
                            fileName = URLDecoder.decode(fileName, "UTF-8");
                        } catch (Exception e) {
                            SentryLogcatAdapter.e("LandlordWebView", "Error decoding filename", e);
                        }
                    }
                }
            } catch (Exception e) {
                SentryLogcatAdapter.e("LandlordWebView", "Error extracting filename from URL", e);
            }
        }

        // Generate default filename if extraction failed
        if (fileName == null || fileName.isEmpty()) {
            // The name is "document_" followed by epoch milliseconds, with an extension added
            // afterwards by ensureFileExtension.
            fileName = "document_" + System.currentTimeMillis();
            SentryLogcatAdapter.d("LandlordWebView", "Using default filename: " + fileName);
        }

        // Ensure file has proper extension based on MIME type
        return ensureFileExtension(fileName, mimeType);
    }

    /**
     * Ensures the file has a proper extension based on the MIME type.
     * Returns the name unchanged if it already has an extension.
     */
    public static String ensureFileExtension(String fileName, String mimeType) {
        // Check if file already has an extension
        int lastDot = fileName.lastIndexOf('.');
        // lastDot > 0 treats a name with only a leading dot, or a trailing dot, as having no
        // extension. ".pdf" with application/pdf becomes ".pdf.pdf", and "report." becomes
        // "report..pdf". An existing extension is kept even if it disagrees with the MIME type, so
        // "scan.png" with application/pdf stays "scan.png".
        if (lastDot > 0 && lastDot < fileName.length() - 1) {
            return fileName; // Already has extension - return immediately
        }

        // Need to add extension based on MIME type
        String extension = "";
        if (mimeType != null && !mimeType.isEmpty()) {
            extension = mimeType.toLowerCase().trim();
            // Branch order matters because matching is by substring. "application/msword" gives
            // docx and "application/vnd.ms-excel" gives xlsx. "text/csv" and "text/html" both give
            // txt, since "text" is tested before "html". "image/svg+xml" gives xml, and a type
            // that matches nothing ends up as pdf.
            if (extension.contains("pdf")) {
                extension = "pdf";
            } else if (extension.contains("jpeg") || extension.contains("jpg")) {
                extension = "jpg";
            } else if (extension.contains("png")) {
                extension = "png";
            } else if (extension.contains("gif")) {
                extension = "gif";
            } else if (extension.contains("word") || extension.contains("msword") || extension.contains("docx")) {
                extension = "docx";
            } else if (extension.contains("excel") || extension.contains("spreadsheet") || extension.contains("xlsx")) {
                extension = "xlsx";
            } else if (extension.contains("zip")) {
                extension = "zip";
            } else if (extension.contains("text") || extension.contains("plain")) {
                extension = "txt";
            } else if (extension.contains("html")) {
                extension = "html";
            } else if (extension.contains("xml")) {
                extension = "xml";
            } else if (extension.contains("json")) {
                extension = "json";
            } else if (extension.startsWith("application/")) {
                extension = ""; // Will use .pdf as default below
            } else {
                extension = "";
            }
        }

        // Default to .pdf for application/* types or if extension is empty
        if (extension.isEmpty()) {
            extension = "pdf";
        }
        return StringUtils.join(fileName, ".", extension);
    }

    /**
     * Sanitizes filename to prevent path traversal and other security issues.
     */
    public static String sanitizeFileName(String filename) {
        // Returns null for null or empty input, and for names that end up empty or longer than 255
        // characters, so callers must handle null. ".." is removed before the slashes:
        // "../../a.pdf" becomes "//a.pdf" and then "a.pdf", while "...." becomes empty and is
        // rejected.
        if (filename == null || filename.isEmpty()) {
            return null;
        }

        // Remove any path components and special characters that could be used for path traversal
        String sanitized = filename.replaceAll("\\.\\.", "")  // Remove ".." sequences
                .replaceAll("/", "")               // Remove forward slashes
                .replaceAll("\\\\", "")            // Remove backslashes
                .replaceAll("\0", "")              // Remove null bytes
                .replaceAll("[<>:\"|?*]", "")      // Remove Windows reserved characters
                .trim();

        // Ensure filename is not empty after sanitization and has reasonable length
        if (sanitized.isEmpty() || sanitized.length() > 255) {
            SentryLogcatAdapter.w("LandlordWebView", "Filename invalid after sanitization: " + filename);
            return null;
        }

        return sanitized;
    }

    /**
     * Downloads a blob URL by running JavaScript in the page that fetches the blob,
     * converts it to base64 and hands it back through saveBlobData.
     */
    public final void startBlobDownload(String blobUrl, String fileName, String mimeType) {
        SentryLogcatAdapter.d("LandlordWebView", "Starting blob download: " + blobUrl + ", filename: " + fileName);
        // pendingFileName is shared with the permission retry in onRequestPermissionsResult, which
        // clears it after use.
        pendingFileName = fileName;
        JSONObject params = new JSONObject();
        try {
            // Null arguments become empty strings so the JSON stays valid. An empty mimeType lets
            // the script fall back to blob.type and then to application/pdf.
            params.put("blobUrl", blobUrl == null ? "" : blobUrl);
            params.put("fileName", fileName == null ? "" : fileName);
            params.put("mimeType", mimeType == null ? "" : mimeType);
        } catch (JSONException e) {
            SentryLogcatAdapter.e("LandlordWebView", "Error creating JSON parameters", e);
            runOnUiThread(new MessageToastRunnable(this, 4));
            return;
        }
        // Parameters are passed as a JSON literal so they cannot break out of the script
        String paramsJson = params.toString();
        SentryLogcatAdapter.d("LandlordWebView", "JSON parameters: " + paramsJson);
        String script = "(function() {  try {    if (window.AndroidBlobDownload && window.AndroidBlobDownload.logDebug) {      window.AndroidBlobDownload.logDebug('JavaScript executing');    }    var params = "
                + paramsJson
                + ";    var blobUrl = params.blobUrl;    var fileName = params.fileName;    var mimeType = params.mimeType;    if (window.AndroidBlobDownload && window.AndroidBlobDownload.logDebug) {      window.AndroidBlobDownload.logDebug('Parameters parsed - fileName: ' + fileName);    }    if (!window.AndroidBlobDownload) {      if (window.AndroidBlobDownload && window.AndroidBlobDownload.onError) {        window.AndroidBlobDownload.onError('AndroidBlobDownload interface not available');      }      return 'ERROR: Interface not available';    }    if (window.AndroidBlobDownload && window.AndroidBlobDownload.logDebug) {      window.AndroidBlobDownload.logDebug('Starting fetch for: ' + blobUrl);    }    fetch(blobUrl)      .then(function(response) {        if (window.AndroidBlobDownload && window.AndroidBlobDownload.logDebug) {          window.AndroidBlobDownload.logDebug('Fetch response status: ' + response.status);        }        if (!response.ok) {          throw new Error('HTTP error! status: ' + response.status);        }        return response.blob();      })      .then(function(blob) {        if (window.AndroidBlobDownload && window.AndroidBlobDownload.logDebug) {          window.AndroidBlobDownload.logDebug('Blob received, size: ' + blob.size);        }        var reader = new FileReader();        reader.onloadend = function() {          try {            if (window.AndroidBlobDownload && window.AndroidBlobDownload.logDebug) {              window.AndroidBlobDownload.logDebug('FileReader completed');            }            var base64data = reader.result;            if (!base64data || base64data.indexOf(',') === -1) {              throw new Error('Invalid base64 data');            }            var base64 = base64data.split(',')[1];            if (window.AndroidBlobDownload && window.AndroidBlobDownload.logDebug) {              window.AndroidBlobDownload.logDebug('Base64 length: ' + base64.length + ', calling saveBlobData');            }            var finalMimeType = blob.type || mimeType || 'application/pdf';            window.AndroidBlobDownload.saveBlobData(base64, fileName, finalMimeType);            if (window.AndroidBlobDownload && window.AndroidBlobDownload.logDebug) {              window.AndroidBlobDownload.logDebug('saveBlobData called');            }          } catch(e) {            if (window.AndroidBlobDownload && window.AndroidBlobDownload.onError) {              window.AndroidBlobDownload.onError('Error: ' + e.message);            }          }        };        reader.onerror = function(error) {          if (window.AndroidBlobDownload && window.AndroidBlobDownload.onError) {            window.AndroidBlobDownload.onError('FileReader error');          }        };        reader.readAsDataURL(blob);      })      .catch(function(error) {        if (window.AndroidBlobDownload && window.AndroidBlobDownload.onError) {          window.AndroidBlobDownload.onError('Fetch failed: ' + error.message);        }      });    return 'STARTED';  } catch(e) {    if (window.AndroidBlobDownload && window.AndroidBlobDownload.onError) {      window.AndroidBlobDownload.onError('Script error: ' + e.message);    }    return 'ERROR: ' + e.message;  }})();";
        // evaluateJavascript must be called on the UI thread. The two scripts run in order, and
        // the first only probes for the interface. The main script returns 'STARTED' before the
        // fetch finishes; the file arrives later through saveBlobData and failures through
        // onError.
        webView.evaluateJavascript("typeof window.AndroidBlobDownload !== 'undefined' ? 'AVAILABLE' : 'NOT_AVAILABLE'",
                new JsResultCallback(0));
        webView.evaluateJavascript(script, new JsResultCallback(1));
        SentryLogcatAdapter.d("LandlordWebView", "JavaScript code executed - download will proceed asynchronously");
    }

    /**
     * Start file download using DownloadManager
     */
    public final void startDownload(final String downloadUrl, final String fileName) {
        // Only http and https reach DownloadManager as given. blob goes to startBlobDownload with
        // no MIME type, and data is refused. Any other scheme makes the DownloadManager.Request
        // constructor throw, which the catch below turns into the generic error toast.
        try {
            // For blob URLs, we need special handling
            if (!downloadUrl.startsWith("http://") && !downloadUrl.startsWith("https://")) {
                if (downloadUrl.startsWith("blob:")) {
                    // Blob URLs can't be downloaded via DownloadManager
                    // We'll use JavaScript to convert and download it
                    startBlobDownload(downloadUrl, fileName, null);
                    return;
                } else if (downloadUrl.startsWith("data:")) {
                    // Data URLs also can't be downloaded via DownloadManager
                    Toast.makeText(this, getString(R.string.generic_error), Toast.LENGTH_LONG).show();
                    return;
                }
            }

            // Use DownloadManager for everything else
            DownloadManager downloadManager = (DownloadManager) getSystemService(Context.DOWNLOAD_SERVICE);
            Uri downloadUri = Uri.parse(downloadUrl);
            DownloadManager.Request request = new DownloadManager.Request(downloadUri);

            // Set notification title and description
            request.setTitle(fileName);
            request.setDescription(getString(R.string.downloading_file));

            // Show in system download manager UI
            request.setNotificationVisibility(DownloadManager.Request.VISIBILITY_VISIBLE_NOTIFY_COMPLETED);
            request.setVisibleInDownloadsUi(true);

            // Get cookies from WebView CookieManager and add to download request
            final String cookies = CookieManager.getInstance().getCookie(downloadUrl);
            // Copying the WebView cookies lets DownloadManager fetch URLs that need the logged-in
            // session.
            if (cookies != null && !cookies.isEmpty()) {
                request.addRequestHeader("Cookie", cookies);
                SentryLogcatAdapter.d("LandlordWebView", "Added cookies to download request for: " + downloadUrl);
            }

            // Add User-Agent header if available
            String userAgent = webView.getSettings().getUserAgentString();
            if (userAgent != null && !userAgent.isEmpty()) {
                request.addRequestHeader("User-Agent", userAgent);
            }

            // Set destination in public Downloads directory
            request.setDestinationInExternalPublicDir(Environment.DIRECTORY_DOWNLOADS, fileName);

            // Enqueue the download
            downloadManager.enqueue(request);

            Toast.makeText(this, getString(R.string.download_started), Toast.LENGTH_SHORT).show();

        } catch (Exception e) {
            SentryLogcatAdapter.e("LandlordWebView", "Download failed", e);
            HashMap<String, String> errorParams = new HashMap<>();
            errorParams.put("URL", downloadUrl);
            errorParams.put("FileName", fileName);
            new AppLogger();
            AppLogger.logException(e, errorParams);
            
            Toast.makeText(this, getString(R.string.generic_error), Toast.LENGTH_LONG).show();
        }
    }

    /**
     * JavaScript interface for blob downloads - called from JavaScript
     */
    @JavascriptInterface
    public void saveBlobData(final String base64Data, final String fileName, final String mimeType) {
        SentryLogcatAdapter.d("LandlordWebView", "saveBlobData called with fileName: " + fileName + ", data length: " + (base64Data != null ? base64Data.length() : 0));

        try {
            // Security Check: Validate origin before allowing blob download
            // JavascriptInterface methods are called from JavaScript thread, but we need to
            // access WebView.getUrl() which requires UI thread. Use CountDownLatch to safely
            // get the URL and perform validation.
            String currentUrl = null;
            final java.util.concurrent.CountDownLatch latch = new java.util.concurrent.CountDownLatch(1);
            final String[] urlHolder = new String[]{null};
            
            runOnUiThread(new DispatchTask(this, urlHolder, latch, 9));
            
            // Wait for UI thread to get URL (with timeout to prevent blocking indefinitely)
            try {
                // The JavaScript thread waits at most 100 ms for the UI thread. If urlHolder[0]
                // has not been filled by then, it is still null and isAllowedOrigin rejects the
                // save. A slow UI thread therefore means a refused download, not a hang.
                if (!latch.await(100, java.util.concurrent.TimeUnit.MILLISECONDS)) {
                    SentryLogcatAdapter.w("LandlordWebView", "Timeout waiting for URL from UI thread");
                }
            } catch (InterruptedException e) {
                // Restores the interrupt flag and carries on with whatever urlHolder holds. If
                // that is still null, the origin check below fails.
                Thread.currentThread().interrupt();
                SentryLogcatAdapter.e("LandlordWebView", "Interrupted while waiting for URL", e);
            }
            currentUrl = urlHolder[0];
            
            if (!isAllowedOrigin(currentUrl)) {
                SentryLogcatAdapter.w("LandlordWebView", "saveBlobData called from unauthorized origin. URL: " + (currentUrl != null ? currentUrl : "unknown"));
                HashMap<String, String> params = new HashMap<>();
                params.put("URL", currentUrl != null ? currentUrl : "unknown");
                params.put("FileName", fileName);
                new AppLogger();
                AppLogger.logMessage("Unauthorized saveBlobData call", params);
                
                runOnUiThread(new MessageToastRunnable(this, 0));
                return;
            }

            // Security Check: Validate MIME type before processing
            if (mimeType != null && !mimeType.isEmpty()) {
                // Reached only for a non-empty mimeType. A null or empty one skips the whitelist
                // and gets no extension from it. A type matches only exactly or followed by
                // parameters after a semicolon, so "text/plain; charset=utf-8" passes and
                // "image/png2" does not.
                String normalizedMimeType = mimeType.toLowerCase().trim();
                boolean isAllowed = false;
                for (String allowedType : allowedMimeTypes) {
                    if (normalizedMimeType.equals(allowedType) ||
                        normalizedMimeType.startsWith(allowedType + ";")) {
                        isAllowed = true;
                        break;
                    }
                }

                if (!isAllowed) {
                    SentryLogcatAdapter.w("LandlordWebView", "Blocked saveBlobData with disallowed MIME type: " + mimeType);
                    HashMap<String, String> params = new HashMap<>();
                    params.put("MimeType", mimeType);
                    params.put("FileName", fileName);
                    new AppLogger();
                    AppLogger.logMessage("Disallowed MIME type in saveBlobData", params);
                    
                    runOnUiThread(new MessageToastRunnable(this, 1));
                    return;
                }
            }

            // Security Check: Sanitize filename before processing
            String sanitizedFileName = sanitizeFileName(fileName);
            // The default name already ends in .pdf, so ensureFileExtension returns it unchanged.
            if (sanitizedFileName == null || sanitizedFileName.isEmpty()) {
                // Generate safe default filename if sanitized name is invalid
                sanitizedFileName = "document_" + System.currentTimeMillis() + ".pdf";
            }

            // Ensure file has proper extension based on MIME type
            String finalFileName;
            try {
                finalFileName = ensureFileExtension(sanitizedFileName, mimeType);
            } catch (Exception e) {
                SentryLogcatAdapter.e("LandlordWebView", "Error processing filename", e);
                // Generate a safe default filename
                finalFileName = "document_" + System.currentTimeMillis() + ".pdf";
            }

            if (base64Data == null || base64Data.isEmpty()) {
                SentryLogcatAdapter.e("LandlordWebView", "Base64 data is null or empty");
                runOnUiThread(new MessageToastRunnable(this, 2));
                return;
            }

            // Security Check: Validate file size before processing
            // Base64 encoded data is approximately 33% larger than the original file
            // So we check if base64 size * 0.75 (approximate original size) exceeds limit
            long estimatedSize = base64Data.length();
            if (estimatedSize > 0) {
                // Base64 turns every 3 bytes into 4 characters, and padding is ignored here, so
                // the estimate can be up to 2 bytes high. The limit 52428800 is 50 × 1024 × 1024.
                // Example: 69,905,068 characters give 52,428,801 bytes and are blocked; 69,905,064
                // characters give 52,428,798 bytes and pass.
                long approximateFileSize = (estimatedSize * 3) / 4;
                if (approximateFileSize > 52428800L) {
                    SentryLogcatAdapter.w("LandlordWebView", "Blocked saveBlobData: file size exceeds limit. Estimated size: " + approximateFileSize);
                    runOnUiThread(new MessageToastRunnable(this, 3));
                    return;
                }
            }

            // Save the decoded data on the UI thread
            runOnUiThread(new BlobSaveRunnable(this, finalFileName, base64Data, mimeType, 1));
        } catch (Exception e) {
            SentryLogcatAdapter.e("LandlordWebView", "Error in saveBlobData method", e);
            HashMap<String, String> errorParams = new HashMap<>();
            errorParams.put("FileName", fileName);
            errorParams.put("Error", e.getMessage());
            errorParams.put("ExceptionType", e.getClass().getSimpleName());
            new AppLogger();
            AppLogger.logException(e, errorParams);
            
            runOnUiThread(new ErrorToastRunnable(this, e, 1));
        }
    }

    @JavascriptInterface
    public void onError(String error) {
        SentryLogcatAdapter.e("LandlordWebView", "Blob download error from JavaScript: " + error);
        runOnUiThread(new PaymentAccountRunnable(this, error, 2));
    }

    @Override
    public final void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Request code 6 retries the stored download once. Both pending fields are cleared on
        // grant and on denial, so a later result cannot replay it. Only grantResults[0] is
        // checked, and a blob retry passes no MIME type.
        if (requestCode == 6) {
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // Retry the download with stored parameters
                if (pendingDownloadUrl != null && pendingFileName != null) {
                    if (pendingDownloadUrl.startsWith("blob:")) {
                        startBlobDownload(pendingDownloadUrl, pendingFileName, null);
                    } else {
                        startDownload(pendingDownloadUrl, pendingFileName);
                    }
                    // Clear pending parameters
                    pendingDownloadUrl = null;
                    pendingFileName = null;
                }
            } else {
                SentryLogcatAdapter.d("LandlordWebView", "Permission denied");
                Toast.makeText(this, getString(R.string.generic_error), Toast.LENGTH_LONG).show();
                // Clear pending parameters
                pendingDownloadUrl = null;
                pendingFileName = null;
            }
        }
    }

    /**
     * JavaScript interface for logging (for debugging)
     */
    @JavascriptInterface
    public void logDebug(String message) {
        SentryLogcatAdapter.d("LandlordWebView", "[JS] " + (message != null ? message : "null"));
    }

    /**
     * Checks if the given URL's host is allowed.
     * Called from the JavaScript thread, so the URL must already have been
     * fetched on the UI thread. If no URL is available the request is blocked.
     *
     * @param currentUrl The current WebView URL (must be fetched on UI thread)
     * @return true if origin is allowed, false otherwise
     */
    public final boolean isAllowedOrigin(String currentUrl) {
        // Validate WebView URL (must be provided from UI thread)
        if (currentUrl == null || currentUrl.isEmpty()) {
            // If no URL is set, we cannot validate origin.
            // For security, block the request as we cannot verify the source.
            SentryLogcatAdapter.w("LandlordWebView", "Current URL is null or empty, cannot validate origin");
            return false;
        }
        
        try {
            Uri currentUri = Uri.parse(currentUrl);
            String actualHost = currentUri.getHost();
            if (actualHost == null) {
                SentryLogcatAdapter.w("LandlordWebView", "Host is null for URL: " + currentUrl);
                return false;
            }

            // Get expected host from configured base URI
            String expectedHost = baseUri.getHost();
            if (expectedHost != null) {
                // The leading dot keeps the match on label boundaries. With host
                // app.landlordportal.example, "x.app.landlordportal.example" passes but
                // "evilapp.landlordportal.example" does not.
                if (actualHost.equals(expectedHost) || actualHost.endsWith("." + expectedHost)) {
                    return true;
                }
            }

            // Also verify against baseUrl
            String baseUrlHost = Uri.parse(baseUrl).getHost();
            if (baseUrlHost != null) {
                if (actualHost.equals(baseUrlHost) || actualHost.endsWith("." + baseUrlHost)) {
                    return true;
                }
            }

            // If neither matches, block the request
            SentryLogcatAdapter.w("LandlordWebView", "Origin validation failed. Host: " + actualHost + ", URL: " + currentUrl);
            return false;
        } catch (Exception e) {
            SentryLogcatAdapter.e("LandlordWebView", "Error validating origin", e);
            return false;
        }
    }

}
