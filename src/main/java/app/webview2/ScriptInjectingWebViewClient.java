/*
 * After each page finishes loading, injects a listener that passes event.data.type to
 * window.Android.receiveMessage, but only for messages whose origin hostname equals the loaded
 * page's host. If java.net.URL cannot parse the page URL, nothing is injected, and the exception
 * is reported through AppLogger and printed.
 */
package app.webview2;

import app.listeners.AppLogger;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import com.stripe.android.a_2;

import java.net.MalformedURLException;
import java.net.URL;
import java.util.HashMap;

public final class ScriptInjectingWebViewClient extends WebViewClient {

    @Override
    public void onPageFinished(WebView view, String url) {
        super.onPageFinished(view, url);
        // Forward the type of messages posted from the loaded page's own host to the Android bridge
        try {
            // The host is pasted into the script as a quoted literal, and the window.Android
            // checks keep the listener silent when no bridge is attached.
            String script = "window.addEventListener('message', function(event) {" +
                    "if (new URL(event.origin).hostname === '" + new URL(url).getHost() + "') {" +
                    "window.Android &&" +
                    "window.Android.receiveMessage &&" +
                    "window.Android.receiveMessage.call &&" +
                    "Android.receiveMessage(String(event.data.type));" +
                    "}" +
                    "});";

            view.evaluateJavascript(script, null);
        } catch (MalformedURLException e) {
            HashMap url1 = a_2.t("url", url);
            new AppLogger();

            AppLogger.logException(e, url1);
            e.printStackTrace();
        }
    }
}
