/*
 * Fans WebView client callbacks out to two receivers: a RedactingWebViewClient that tracks page
 * loads, and an optional wrapped client that may be null. Only the visited-history, page-started
 * and page-finished callbacks reach the redacting client. Each of those reaches it before the
 * wrapped client, so redaction state is reset or refreshed before other code sees the event. Every
 * other callback goes to the wrapped client alone. Callbacks added in newer API levels are
 * forwarded only when SDK_INT meets the checked level; below it they are dropped or answered by
 * the base class.
 */
package app.quarara;

import android.graphics.Bitmap;
import android.net.http.SslError;
import android.os.Build;
import android.os.Message;
import android.view.KeyEvent;
import android.webkit.ClientCertRequest;
import android.webkit.HttpAuthHandler;
import android.webkit.RenderProcessGoneDetail;
import android.webkit.SafeBrowsingResponse;
import android.webkit.SslErrorHandler;
import android.webkit.WebResourceError;
import android.webkit.WebResourceRequest;
import android.webkit.WebResourceResponse;
import android.webkit.WebView;
import android.webkit.WebViewClient;

public final class DelegatingWebViewClient extends WebViewClient {
   /**
    * Never null-checked before use, so the constructor needs a non-null client.
    */
   public final RedactingWebViewClient redactingClient;
   /**
    * May be null; every override checks it before forwarding.
    */
   public final WebViewClient delegate;

   public DelegatingWebViewClient(RedactingWebViewClient client, WebViewClient delegate) {
      this.redactingClient = client;
      this.delegate = delegate;
   }

   @Override
   public final void doUpdateVisitedHistory(WebView webView, String url, boolean isReload) {
      // Called with no delegate check and no version check; RedactingWebViewClient does not
      // override this method, so WebViewClient's own implementation runs.
      this.redactingClient.doUpdateVisitedHistory(webView, url, isReload);
      if (this.delegate != null) {
         this.delegate.doUpdateVisitedHistory(webView, url, isReload);
      }

   }

   @Override
   public final void onFormResubmission(WebView webView, Message sm, Message dsm) {
      // With no delegate, most void callbacks do nothing and never call super. The callbacks that
      // return a value, and those holding a pending request or handler, fall back to super.
      if (this.delegate != null) {
         this.delegate.onFormResubmission(webView, sm, dsm);
      } else {
         super.onFormResubmission(webView, sm, dsm);
      }

   }

   @Override
   public final void onLoadResource(WebView webView, String url) {
      if (this.delegate != null) {
         this.delegate.onLoadResource(webView, url);
      }

   }

   @Override
   public final void onPageCommitVisible(WebView webView, String url) {
      // Forwarded only on API level 23 or higher; on older devices, or with no delegate, nothing
      // runs at all.
      if (this.delegate != null && Build.VERSION.SDK_INT >= 23) {
         this.delegate.onPageCommitVisible(webView, url);
      }

   }

   @Override
   public final void onPageFinished(WebView webView, String url) {
      // The redacting client goes first: it calls super and posts its deferred task to the
      // WebView, so that task is already queued when the delegate's page-finished code runs.
      this.redactingClient.onPageFinished(webView, url);
      if (this.delegate != null) {
         this.delegate.onPageFinished(webView, url);
      }

   }

   @Override
   public final void onPageStarted(WebView webView, String url, Bitmap favicon) {
      // Resetting first zeroes the draw counters, detaches the draw listener and clears the
      // tracked replacement views before the delegate learns that a new page has started.
      this.redactingClient.onPageStarted(webView, url, favicon);
      if (this.delegate != null) {
         this.delegate.onPageStarted(webView, url, favicon);
      }

   }

   @Override
   public final void onReceivedClientCertRequest(WebView webView, ClientCertRequest request) {
      if (this.delegate != null) {
         this.delegate.onReceivedClientCertRequest(webView, request);
      }

   }

   @Override
   public final void onReceivedError(WebView webView, int errorCode, String description, String failingUrl) {
      if (this.delegate != null) {
         this.delegate.onReceivedError(webView, errorCode, description, failingUrl);
      }

   }

   @Override
   public final void onReceivedError(WebView webView, WebResourceRequest request, WebResourceError error) {
      // This request-based overload is gated at API 23, while the older four-argument overload
      // above is forwarded on any level.
      if (this.delegate != null && Build.VERSION.SDK_INT >= 23) {
         this.delegate.onReceivedError(webView, request, error);
      }

   }

   @Override
   public final void onReceivedHttpAuthRequest(WebView webView, HttpAuthHandler handler, String host, String realm) {
      if (this.delegate != null) {
         this.delegate.onReceivedHttpAuthRequest(webView, handler, host, realm);
      } else {
         super.onReceivedHttpAuthRequest(webView, handler, host, realm);
      }

   }

   @Override
   public final void onReceivedHttpError(WebView webView, WebResourceRequest request, WebResourceResponse errorResponse) {
      if (this.delegate != null && Build.VERSION.SDK_INT >= 23) {
         this.delegate.onReceivedHttpError(webView, request, errorResponse);
      }

   }

   @Override
   public final void onReceivedLoginRequest(WebView webView, String realm, String account, String args) {
      // Gated at API 26, so on older devices login requests never reach the delegate.
      if (this.delegate != null && Build.VERSION.SDK_INT >= 26) {
         this.delegate.onReceivedLoginRequest(webView, realm, account, args);
      }

   }

   @Override
   public final void onReceivedSslError(WebView webView, SslErrorHandler handler, SslError error) {
      if (this.delegate != null) {
         this.delegate.onReceivedSslError(webView, handler, error);
      } else {
         super.onReceivedSslError(webView, handler, error);
      }

   }

   @Override
   public final boolean onRenderProcessGone(WebView webView, RenderProcessGoneDetail detail) {
      // The delegate's answer is used only when a delegate exists on API 26 or higher; otherwise
      // the base class's result is returned.
      return this.delegate != null && Build.VERSION.SDK_INT >= 26 ? this.delegate.onRenderProcessGone(webView, detail) : super.onRenderProcessGone(webView, detail);
   }

   @Override
   public final void onSafeBrowsingHit(WebView webView, WebResourceRequest request, int threatType, SafeBrowsingResponse callback) {
      // Gated at API 27; below it, or with no delegate, the callback object is neither forwarded
      // nor passed to super.
      if (this.delegate != null && Build.VERSION.SDK_INT >= 27) {
         this.delegate.onSafeBrowsingHit(webView, request, threatType, callback);
      }

   }

   @Override
   public final void onScaleChanged(WebView webView, float oldScale, float newScale) {
      if (this.delegate != null) {
         this.delegate.onScaleChanged(webView, oldScale, newScale);
      }

   }

   @Override
   public final void onTooManyRedirects(WebView webView, Message cancelMsg, Message continueMsg) {
      if (this.delegate != null) {
         this.delegate.onTooManyRedirects(webView, cancelMsg, continueMsg);
      }

   }

   @Override
   public final void onUnhandledKeyEvent(WebView view, KeyEvent event) {
      if (this.delegate != null) {
         this.delegate.onUnhandledKeyEvent(view, event);
      }

   }

   @Override
   public final WebResourceResponse shouldInterceptRequest(WebView view, String url) {
      // With no delegate, super's result is returned, so WebView's default loading applies.
      return this.delegate != null ? this.delegate.shouldInterceptRequest(view, url) : super.shouldInterceptRequest(view, url);
   }

   @Override
   public final WebResourceResponse shouldInterceptRequest(WebView view, WebResourceRequest request) {
      return this.delegate != null ? this.delegate.shouldInterceptRequest(view, request) : super.shouldInterceptRequest(view, request);
   }

   @Override
   public final boolean shouldOverrideKeyEvent(WebView view, KeyEvent event) {
      return this.delegate != null ? this.delegate.shouldOverrideKeyEvent(view, event) : super.shouldOverrideKeyEvent(view, event);
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, String url) {
      return this.delegate != null ? this.delegate.shouldOverrideUrlLoading(view, url) : super.shouldOverrideUrlLoading(view, url);
   }

   @Override
   public final boolean shouldOverrideUrlLoading(WebView view, WebResourceRequest request) {
      // The request overload reaches the delegate only on API 24 or higher; below that super
      // answers even when a delegate exists.
      return this.delegate != null && Build.VERSION.SDK_INT >= 24 ? this.delegate.shouldOverrideUrlLoading(view, request) : super.shouldOverrideUrlLoading(view, request);
   }
}
