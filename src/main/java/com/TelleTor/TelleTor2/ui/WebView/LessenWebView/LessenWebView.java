/*
 * A web view screen that keeps the launcher hidden. showIntercom always returns false. Every
 * onResume resets the launcher through IntercomService and installs a new
 * ScriptInjectingWebViewClient on the inherited webView, which replaces the client set before it.
 */
package com.TelleTor.TelleTor2.ui.WebView.LessenWebView;

import analytics.IntercomService;

import app.webview2.ScriptInjectingWebViewClient;

import com.TelleTor.TelleTor2.ui.WebView.WebView;

public class LessenWebView extends WebView {

    @Override
    public final boolean showIntercom() {
        return false;
    }

    @Override
    public final void onResume() {
        super.onResume();
        IntercomService.resetLauncher(false);

        ScriptInjectingWebViewClient webViewClient = new ScriptInjectingWebViewClient();
        webView.setWebViewClient(webViewClient);
    }

}
