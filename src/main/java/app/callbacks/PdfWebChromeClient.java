/*
 * A single WebChromeClient whose behaviour depends on mode, and the target is cast to the type
 * that mode expects. Mode 0 sends load progress to a ProgressBar, and mode 1 sends it to the
 * custom WebView's progressBar. Mode 2 opens a file chooser for a LandlordWebView. Any other mode
 * falls back to WebChromeClient's default handling. A target of the wrong type for its mode fails
 * with ClassCastException.
 */
package app.callbacks;

import android.content.Intent;
import android.view.KeyEvent;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ProgressBar;

import com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp.LandlordWebView;

public final class PdfWebChromeClient extends WebChromeClient {
    public final int mode;
    public final KeyEvent.Callback target;

    public PdfWebChromeClient(KeyEvent.Callback obj, int i) {
        this.mode = i;
        this.target = obj;
    }

    @Override
    public void onProgressChanged(WebView webView, int i) {
        switch (this.mode) {
            case 0:
                ((ProgressBar) this.target).setProgress(i);
                return;
            case 1:
                ((com.TelleTor.TelleTor2.ui.WebView.WebView) this.target).progressBar.setProgress(i);
                return;
            default:
                super.onProgressChanged(webView, i);
                return;
        }
    }

    @Override
    public boolean onShowFileChooser(WebView webView, ValueCallback valueCallback, FileChooserParams fileChooserParams) {
        switch (this.mode) {
            case 2:
                LandlordWebView landlordWebView = (LandlordWebView) this.target;
                ValueCallback valueCallback2 = landlordWebView.filePathCallback;
                if (valueCallback2 != null) {
                    // A pending chooser callback is answered with null, which cancels it, before
                    // the new one is stored. The WebView expects each file-chooser callback to
                    // receive a value.
                    valueCallback2.onReceiveValue(null);
                }
                landlordWebView.filePathCallback = valueCallback;
                Intent intent = new Intent("android.intent.action.GET_CONTENT");
                intent.addCategory("android.intent.category.OPENABLE");
                intent.setType("*/*");
                // The screen must catch request code 100 in onActivityResult and deliver the
                // chosen URIs through filePathCallback. Returning true tells the WebView the app
                // will answer the callback.
                landlordWebView.startActivityForResult(Intent.createChooser(intent, "Select File"), 100);
                return true;
            default:
                return super.onShowFileChooser(webView, valueCallback, fileChooserParams);
        }
    }
}
