/*
 * An activity that shows one web page in an embedded browser, with a back button that closes the
 * screen and a retry button that reloads the start address. onCreate binds the views, takes an
 * optional "url" extra into homeUrl, then sets up the browser, which starts the first load, and
 * wires the buttons. Page callbacks show the progress bar while a page loads and hide the browser
 * when the main page fails. Browser history is kept across recreation through the saved-state
 * bundle.
 */
package com.TelleTor.TelleTor2.RentersInsurance;

import androidx.appcompat.app.AppCompatActivity;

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
import android.widget.RelativeLayout;

import app.listeners.AppLogger;

import com.TelleTor.TelleTor2.R;

public class WebView extends AppCompatActivity {
    public android.webkit.WebView webView;
    public Button backButton;
    public Button retryButton;
    public ProgressBar progressBar;
    
    public AppLogger urlHelper;
    
    public String homeUrl = "https://renters.insurance.example";
    
    /**
     * Replaces homeUrl only when the launching intent carries extras, so with no extras the
     * built-in address is kept.
     */
    public void readUrlFromIntent()
    {
        Intent intent = this.getIntent();
        
        // getExtras returns null when the intent has no extras, and calling getString on null
        // would throw.
        if(intent.getExtras() != null)
        {
            // Use the "url" extra, falling back to the current homeUrl
            this.homeUrl = AppLogger.orDefault(intent.getExtras().getString("url"), this.homeUrl);
        }
    }
    
    public void setButtonListeners()
    {
        this.backButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AppLogger.hideKeyboard(WebView.this);
                // Signals that the current activity should be closed
                WebView.this.finish();
            }
        });
        
        // Retry always reloads homeUrl rather than the page that failed; the page-started callback
        // makes the hidden browser visible again.
        this.retryButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Loads the homeUrl
                WebView.this.webView.loadUrl(WebView.this.homeUrl);
            }
        });
    }
    
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_web_view);
        this.webView = (android.webkit.WebView) this.findViewById(R.id.webview);
        this.backButton = (Button) this.findViewById(R.id.backButton);
        this.retryButton = (Button) this.findViewById(R.id.retryButton);
        this.progressBar = (ProgressBar) this.findViewById(R.id.progressBar);
        RelativeLayout backgroundView = (RelativeLayout) this.findViewById(R.id.backgroundView);
        
        this.urlHelper = new AppLogger();
        
        // Must run before configureWebView, because that method loads homeUrl at once.
        this.readUrlFromIntent();
        
        this.configureWebView();
        this.setButtonListeners();
    }
    
    @Override
    public void onRestoreInstanceState(Bundle savedInstanceState) {
        super.onRestoreInstanceState(savedInstanceState);
        // Android calls this after onCreate, and only when a saved bundle exists, so the restored
        // history replaces the homeUrl load that onCreate has already started.
        webView.restoreState(savedInstanceState);
    }
    
    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Writes the browser's back and forward history into the bundle that
        // onRestoreInstanceState later reads.
        webView.saveState(outState);
    }
    
    public void configureWebView()
    {
    
        this.webView.getSettings();
        this.webView.getSettings().setJavaScriptEnabled(true);
        
        // Enable local storage
        this.webView.getSettings().setDomStorageEnabled(true);
        
        this.webView.getSettings().setUserAgentString("Mozilla/5.0 (Windows NT 6.1) AppleWebKit/537.36 (KHTML, like Gecko) Chrome/41.0.2228.0 Safari/537.36");
        
        this.webView.getSettings().setAllowFileAccess(true);
        
        this.webView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true);
        this.webView.getSettings().setSupportMultipleWindows(true);
        
        this.webView.setWebChromeClient(new WebChromeClient());
        
        // WebView reports progress from 0 to 100, which matches a ProgressBar's default maximum,
        // so the value is passed in unchanged.
        this.webView.setWebChromeClient(new WebChromeClient(){
            public void onProgressChanged(android.webkit.WebView view, int progress) {
                progressBar.setProgress(progress);
            }
        });
        
        
        this.webView.setWebViewClient(
                new WebViewClient(){
                    public void onPageFinished(android.webkit.WebView view, String url){
                        //hide loading
                        progressBar.setVisibility(View.GONE);
                    }
                    public void onPageStarted(android.webkit.WebView view, String url, Bitmap favicon){
                        //show loading
                        progressBar.setVisibility(View.VISIBLE);
                        
                        // Undoes the hiding done in onReceivedError, so a later load after a
                        // failure shows the page again.
                        webView.setVisibility(View.VISIBLE);
                    }
                    
                    public void onReceivedError(android.webkit.WebView view, WebResourceRequest request, WebResourceError error){
                        // Only a failure of the main document hides the browser; failed images,
                        // scripts or frames leave the page on screen.
                        if (request.isForMainFrame()) {
                            webView.setVisibility(View.GONE);
                        }
                    }
                }
        );
        
        // This first load fires onPageStarted, which shows the progress bar.
        this.webView.loadUrl(this.homeUrl);
        
    }
}
