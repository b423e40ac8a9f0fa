/*
 * In-app browser screen. It loads a page taken from the launching intent's "url" extra or from a
 * built-in default. While loading it shows a progress bar, and it recolors the back and forward
 * buttons from the page history. onCreate must look up the views and create helper before calling
 * readUrlFromIntent and setupWebView, which read them. Page history survives recreation through
 * the saved-state bundle.
 */
package com.TelleTor.TelleTor2;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebViewClient;
import android.widget.Button;
import android.widget.ProgressBar;

import c6.WebBackListener;
import c6.WebForwardListener;

import com.heapanalytics.android.internal.HeapInternal;

import io.intercom.android.sdk.Intercom;

import app.listeners.AppLogger;

public class WebView extends c6.BaseActivity {

    public Button dismissButton;
    public Button backButton;
    public Button forwardButton;
    public Button refreshButton;
    public ProgressBar progressBar;
    /**
     * Default page, replaced in readUrlFromIntent when the intent carries a url extra.
     */
    public String url = "https://tenantapp.example";

    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Runs after onCreate, so webView is already assigned; it restores the history saved by
        // onSaveInstanceState.
        webView.restoreState(savedInstanceState);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        // Saves the back/forward list so onRestoreInstanceState can rebuild it after recreation.
        webView.saveState(outState);
    }

    public AppLogger helper;

    // defining a instance of an database in the class
    public fd.c_2 database;
    public android.webkit.WebView webView;

    public void readUrlFromIntent() {
        Intent intent = getIntent();

        // Only runs when the extra exists; helper must already be assigned, and orDefault receives
        // the extra and the current default.
        if (intent.hasExtra("url")) {
            Bundle extras = intent.getExtras();
            url = helper.orDefault(extras.getString("url"), url);
        }
    }

    public void setupWebView() {
        webView.getSettings();
        // JavaScript, DOM storage and script-opened windows are all enabled for the loaded site.
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setDomStorageEnabled(true);
        webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        webView.setWebChromeClient(new WebChromeClient());
        // Forwards load progress, from 0 to 100, to the progress bar.
        webView.setWebChromeClient(new WebChromeClient(){
            @Override
            public void onProgressChanged(android.webkit.WebView view, int newProgress) {
                // Update the progress bar with page loading progress
                progressBar.setProgress(newProgress);
            }
        });
        webView.setWebViewClient(new WebViewClient() {

            @Override
            public void onPageFinished(android.webkit.WebView view, String url) {
                // Hides the progress bar when loading ends; onPageStarted shows it again for the
                // next page.
                progressBar.setVisibility(View.GONE);
            }

            @Override
            public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon) {
                progressBar.setVisibility(View.VISIBLE);
                webView.setVisibility(View.VISIBLE);
                // The button images reflect the history at the moment a page starts: colored when
                // a step back or forward exists, gray otherwise.
                if(webView.canGoBack()) {
                    backButton.setBackground(getDrawable(R.drawable.back_button_web));
                } else {
                    backButton.setBackground(getDrawable(R.drawable.back_button_web_gray));
                }
                if(webView.canGoForward()) {
                    forwardButton.setBackground(getDrawable(R.drawable.forward_button_web));
                } else {
                    forwardButton.setBackground(getDrawable(R.drawable.forward_button_web_gray));
                }
            }

            // Hides the whole browser on a main page error; it stays hidden until the next page starts.
            @Override
            public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error) {
                // Failures of subresources such as images leave the browser visible.
                if (request.isForMainFrame()) {
                    webView.setVisibility(View.GONE);
                }
            }

            @Override
            public boolean shouldOverrideUrlLoading(android.webkit.WebView view, String url) {
                // Returning false makes this WebView load each link itself rather than passing it
                // to another app.
                return false;
            }

        });
        // Loads whatever url readUrlFromIntent left, so the call order in onCreate matters.
        webView.loadUrl(url);
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        HeapInternal.autoInit(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);

        // database instantiate
        this.database = fd.e_2.b().c();

        //hooks
        this.webView = findViewById(R.id.webview);
        this.dismissButton = findViewById(R.id.dismissButton);
        this.backButton = findViewById(R.id.backButton);
        this.forwardButton = findViewById(R.id.forwardButton);
        this.refreshButton = findViewById(R.id.refreshButton);
        this.progressBar = findViewById(R.id.progressBar);
        this.helper = new AppLogger();

        Intercom.client().setBottomPadding(200);
        readUrlFromIntent();
        setupWebView();

        // Listeners are attached only after setupWebView, and each one is built with this
        // activity.
        dismissButton.setOnClickListener(new c6.WebDismissListener(this));
        refreshButton.setOnClickListener(new c6.WebRefreshListener(this));
        backButton.setOnClickListener(new WebBackListener(this));
        forwardButton.setOnClickListener(new WebForwardListener(this));
    }

}
