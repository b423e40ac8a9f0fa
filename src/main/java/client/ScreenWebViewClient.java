package client;

import android.graphics.Bitmap;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

/**
 * Page loading on the in-app browser screen: its progress bar shows while a page loads, and links
 * stay inside the screen.
 */
public final class ScreenWebViewClient extends WebViewClient {
    public final com.TelleTor.TelleTor2.ui.WebView.WebView screen;
    public final int kind;

    public ScreenWebViewClient(com.TelleTor.TelleTor2.ui.WebView.WebView screen, int kind) {
        this.screen = screen;
        this.kind = kind;
    }

    @Override
    public void onPageStarted(WebView view, String url, Bitmap favicon) {
        screen.progressBar.setVisibility(View.VISIBLE);
    }

    @Override
    public void onPageFinished(WebView view, String url) {
        screen.progressBar.setVisibility(View.GONE);
    }

    @Override
    public boolean shouldOverrideUrlLoading(WebView view, String url) {
        return false;
    }
}
