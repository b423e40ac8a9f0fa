/*
 * Shows a page in a full-screen WebView with JavaScript and DOM storage enabled and a JavaScript
 * bridge. Done, back, reload and close buttons are wired to shared click listeners. onCreate binds
 * the views, reads the optional url and shouldOnlyDismiss extras, then configures the WebView and
 * loads homeUrl. The WebView's state is saved into and restored from the activity's instance state
 * bundle.
 */
package com.TelleTor.TelleTor2.ui.WebView;

import app.callbacks.PdfWebChromeClient;

import app.listeners.AppLogger;

import app.webview2.JsBridge;

import client.ScreenWebViewClient;

import com.google.firebase.database.FirebaseDatabase;
import com.google.firebase.database.DatabaseReference;

import app.ui.BaseActivity;

import intents.PendingIntentFactory;

import android.content.Intent;
import android.os.Bundle;
import android.webkit.WebChromeClient;
import android.widget.Button;
import android.widget.ProgressBar;

import com.TelleTor.TelleTor2.R;

import app.ui.listeners.ActionClickListener;
import app.ui.listeners.ClickDispatcher;
import app.ui.listeners.ViewClickListener;

import app.clicks.ProfileClickDispatcher;

import analytics.IntercomService;

public class WebView extends BaseActivity {
    public Button backButton;
    public Button closeButton;
    public Button doneButton;
    public Button reloadButton;
    public ProgressBar progressBar;
    public AppLogger logger;
    public android.webkit.WebView webView;
    public DatabaseReference prefs;
    /**
     * Default start page, replaced when the launching intent has a url extra; setupWebView loads
     * whatever value is set at that moment.
     */
    public String homeUrl = "https://app.example";
    /**
     * Set only from the shouldOnlyDismiss extra; stays false when the extra is absent.
     */
    public boolean shouldOnlyDismiss = false;

    public void setupWebView() {
        this.webView.getSettings();
        this.webView.getSettings().setJavaScriptEnabled(true);
        this.webView.getSettings().setDomStorageEnabled(true);
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        // A WebView keeps only the last chrome client set, so this one is replaced by the
        // PdfWebChromeClient a few lines below.
        this.webView.setWebChromeClient(new WebChromeClient());
        android.webkit.WebView webView = this.webView;
        JsBridge jsBridge = new JsBridge();
        jsBridge.webView = this;
        // Page scripts reach the bridge as window.Android; the bridge's webView field holds this
        // activity, not the WebView widget.
        webView.addJavascriptInterface(jsBridge, "Android");
        this.webView.setWebChromeClient(new PdfWebChromeClient(this, 1));
        this.webView.setWebViewClient(new ScreenWebViewClient(this, 0));
        this.webView.loadUrl(this.homeUrl);
    }

    public void getInfo() {
        Intent intent = getIntent();
        // The extra and the current homeUrl both go to AppLogger.orDefault, and its result becomes
        // the new homeUrl.
        if (intent.hasExtra("url")) {
            AppLogger appLogger = this.logger;
            String string = intent.getExtras().getString("url");
            String str = this.homeUrl;
            // getClass on a null logger throws NullPointerException, so onCreate must create the
            // logger before calling getInfo.
            appLogger.getClass();
            this.homeUrl = AppLogger.orDefault(string, str);
        }
        if (intent.hasExtra("shouldOnlyDismiss")) {
            AppLogger appLogger2 = this.logger;
            Boolean valueOf = Boolean.valueOf(intent.getExtras().getBoolean("shouldOnlyDismiss"));
            appLogger2.getClass();
            kotlin.jvm.internal.Intrinsics.checkNotNull(valueOf);
            this.shouldOnlyDismiss = valueOf.booleanValue();
        }
    }

    @Override
    public final void onCreate(Bundle bundle) {
        PendingIntentFactory.init(this);
        super.onCreate(bundle);
        setContentView(2131558531);
        this.prefs = FirebaseDatabase.getInstance().getReference();
        this.webView = (android.webkit.WebView) findViewById(R.id.webview);
        this.doneButton = (Button) findViewById(R.id.doneBtnWV);
        this.reloadButton = (Button) findViewById(R.id.btnReloadWV);
        this.closeButton = (Button) findViewById(R.id.closeBtnWV);
        this.backButton = (Button) findViewById(R.id.btnBackWV);
        this.progressBar = (ProgressBar) findViewById(R.id.progress_bar);
        findViewById(R.id.backgroundView).setVisibility(android.view.View.GONE); // RentersInsurance.WebView's Back/Retry row, no action here
        this.logger = new AppLogger();
        IntercomService.setBottomPadding2(3);
        // Must run before setupWebView so that a url extra is already in homeUrl when the page
        // loads.
        getInfo();
        setupWebView();
        this.doneButton.setOnClickListener(new ActionClickListener(this, 1));
        this.backButton.setOnClickListener(new ClickDispatcher(this, 1));
        this.reloadButton.setOnClickListener(new ViewClickListener(this, 1));
        this.closeButton.setOnClickListener(new ProfileClickDispatcher(this, 1));
    }

    @Override
    public final void onRestoreInstanceState(Bundle bundle) {
        super.onRestoreInstanceState(bundle);
        // Runs after onCreate, so webView is already bound and has begun loading homeUrl; the
        // saved state is then applied on top.
        this.webView.restoreState(bundle);
    }

    @Override
    public final void onSaveInstanceState(Bundle bundle) {
        super.onSaveInstanceState(bundle);
        this.webView.saveState(bundle);
    }
}
