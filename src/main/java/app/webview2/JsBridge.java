/*
 * Accepts strings from page JavaScript and acts only on FormEvent.Type.VALUE, ignoring every other
 * message.
 */
package app.webview2;

import app.quarara.lifecycle.FrameRunnable;
import app.forms.model.FormEvent;

import android.webkit.JavascriptInterface;

import com.TelleTor.TelleTor2.ui.WebView.WebView;

public final class JsBridge {

    public WebView webView;

    @JavascriptInterface
    public void receiveMessage(String message) {
        if (message.equals(FormEvent.Type.VALUE)) {
            var runnable = new FrameRunnable(this, 11);
            WebView webView = this.webView;
            // JavascriptInterface calls arrive off the UI thread, so the work is posted to it.
            webView.runOnUiThread(
                    runnable
            );
        }
    }

}
