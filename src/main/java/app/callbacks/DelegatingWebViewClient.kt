/*
 * Wraps a WebViewClient so that each overridden callback is either forwarded to a caller-supplied
 * client or handled by a simple progress-bar mode, chosen by which constructor built the object.
 * The runtime type of wrapped selects the mode on every call. A ProgressBar means holder is the
 * WebView to show or hide, while a WebViewClient means holder is a fresh WebViewTagInjector. Most
 * callbacks only forward or fall back to the platform default. Page start, page finish and the
 * request-based error callback carry mode-specific behaviour, and page finish in delegating mode
 * also starts tag work through the injector.
 */
package app.callbacks

import app.quarara.lifecycle.PageLoadTask
import app.replay3.DispatchLambda2
import app.replay3.PageCoroutine
import app.tracking.webview.WebViewTagInjector
import android.annotation.SuppressLint
import android.annotation.TargetApi
import android.graphics.Bitmap
import android.net.http.SslError
import android.os.Build
import android.os.Message
import android.view.KeyEvent
import android.view.View
import android.webkit.ClientCertRequest
import android.webkit.HttpAuthHandler
import android.webkit.RenderProcessGoneDetail
import android.webkit.SafeBrowsingResponse
import android.webkit.SslErrorHandler
import android.webkit.WebResourceError
import android.webkit.WebResourceRequest
import android.webkit.WebResourceResponse
import android.webkit.WebView
import android.webkit.WebViewClient
import android.widget.ProgressBar
import kotlinx.coroutines.launch

internal class DelegatingWebViewClient: WebViewClient {

    /**
     * Holds either a ProgressBar or a WebViewClient and is typed Any so one field serves both
     * modes; callbacks branch on is-checks, and only the two constructors ever assign it.
     */
    private val wrapped:Any
    /**
     * Paired with wrapped: a WebView in progress-bar mode, a WebViewTagInjector in delegating
     * mode. The casts below depend on this pairing and would throw ClassCastException if it were
     * broken.
     */
    private val holder: Any

    /**
     * Shows the progress bar while a page loads and hides the web view on errors.
     */
    constructor(bar: ProgressBar, view: WebView) {
        this.wrapped = bar
        this.holder = view
    }

    /**
     * Used when wrapped client is supplied.
     */
    constructor(wrapped: WebViewClient) {
        this.wrapped = wrapped
        // The injector is created and owned by this client; its trackingTag and tagBuilder are
        // read each time a page finishes.
        this.holder = WebViewTagInjector()
    }

    override fun doUpdateVisitedHistory(view: WebView?, url: String?, isReload: Boolean) {
        // Shared pass-through pattern: in delegating mode only the wrapped client gets the call,
        // and only in progress-bar mode does the platform default run.
        if (wrapped is WebViewClient) wrapped.doUpdateVisitedHistory(view, url, isReload) else super.doUpdateVisitedHistory(view, url, isReload)
    }

    override fun onFormResubmission(view: WebView?, dontResend: Message?, resend: Message?) {
        if (wrapped is WebViewClient) wrapped.onFormResubmission(view, dontResend, resend) else super.onFormResubmission(view,dontResend, resend)
    }

    override fun onLoadResource(view: WebView?, url: String?) {
        if (wrapped is WebViewClient) wrapped.onLoadResource(view, url) else super.onLoadResource(view, url)
    }

    override fun onPageCommitVisible(view: WebView?, url: String?) {
        if (wrapped is WebViewClient) {
            // Below API 23 nothing runs in delegating mode, since neither the wrapped client nor
            // super is called.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) wrapped.onPageCommitVisible(view, url)
        } else super.onPageCommitVisible(view, url)
    }

    override fun onPageFinished(view: WebView?, url: String?) {
        // In delegating mode the wrapped client's onPageFinished runs before any tag work, so its
        // handling has finished by the time the coroutine is launched.
        when (wrapped) {
            is ProgressBar -> {
                // Only the bar is hidden; the web view keeps whatever visibility onPageStarted or
                // onReceivedError left, and super is not called.
                wrapped.visibility = View.GONE
            }
            else -> {
                (wrapped as WebViewClient).onPageFinished(view, url)
                (holder as WebViewTagInjector).run {
                        // The tag must be non-null, non-empty and not the literal text "null"; for
                        // example null, "" or "null" all fall through to trackTagAvailability
                        // instead of launching.
                        trackingTag?.takeIf { it.isNotEmpty() && it != "null" }?.let {
                            // Both helpers capture the injector and the WebView that finished
                            // loading, and are passed to PageCoroutine along with the injector's
                            // tagConfig, packageName and a reference to logTagNotAvailable.
                            val loadTask: PageLoadTask = PageLoadTask(this, view, it, 10)
                            val dispatch: DispatchLambda2 = DispatchLambda2(12, this, view)
                            (tagBuilder.quaternary as kotlinx.coroutines.CoroutineScope).launch(
                                block = PageCoroutine(tagBuilder, it, tagConfig, packageName, this::logTagNotAvailable, dispatch, loadTask)
                            )
                        } ?: trackTagAvailability()
                }
            }
        }
    }


    /**
     * Neither mode calls super here; delegating mode relies solely on the wrapped client.
     */
    override fun onPageStarted(view: WebView?, url: String?, favicon: Bitmap?) {
        if (wrapped is ProgressBar) {
            // Both views are made visible, which undoes a GONE set by the request-based
            // onReceivedError after an earlier failed main-frame load.
            wrapped.visibility = View.VISIBLE
            (holder as WebView).visibility = View.VISIBLE
        } else {
            (wrapped as WebViewClient).onPageStarted(view, url, favicon)
        }
    }


    override fun onReceivedClientCertRequest(view: WebView?, request: ClientCertRequest?) {
        if (wrapped is WebViewClient) wrapped.onReceivedClientCertRequest(view, request)
        else super.onReceivedClientCertRequest(view,request)
    }

    @Suppress("DEPRECATION")
    override fun onReceivedError(view: WebView?, errorCode: Int, description: String?, failingUrl: String?) {
        if (wrapped is WebViewClient) wrapped.onReceivedError(view, errorCode, description, failingUrl)
        else super.onReceivedError(view, errorCode, description, failingUrl)
    }

    /**
     * This is the request-based error callback. The progress-bar variant hides the web view here
     * when the page itself failed;
     * the deprecated overload above never does.
     */
    override fun onReceivedError(view: WebView?, request: WebResourceRequest?, error: WebResourceError?) {
        when (wrapped) {
            is ProgressBar -> {
                // Only a failure of the main document hides the view; errors for images, scripts
                // or other subresources leave it visible, and a null request counts as not
                // main-frame.
                if (request?.isForMainFrame == true) {
                    (holder as WebView).visibility = View.GONE
                }
            }
            else -> {
                // This overload is forwarded only on API 23 and above, so on older devices the
                // callback is dropped in delegating mode; super is never called in either mode.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    (wrapped as WebViewClient).onReceivedError(view, request, error)
                }
            }
        }
    }

    override fun onReceivedHttpAuthRequest(
        view: WebView?,
        handler: HttpAuthHandler?,
        host: String?,
        realm: String?
    ) {
        if (wrapped is WebViewClient) wrapped.onReceivedHttpAuthRequest(view, handler, host, realm)
        else super.onReceivedHttpAuthRequest(view, handler,host, realm)
    }

    override fun onReceivedHttpError(
        view: WebView?,
        request: WebResourceRequest?,
        errorResponse: WebResourceResponse?
    ) {
        if (wrapped is WebViewClient) {
            // HTTP errors reach the wrapped client only on API 23 and above; below that,
            // delegating mode gets neither forwarding nor the default.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) wrapped.onReceivedHttpError(view, request, errorResponse)
        }
        else super.onReceivedHttpError(view, request, errorResponse)
    }

    override fun onReceivedLoginRequest(
        view: WebView?,
        realm: String?,
        account: String?,
        args: String?
    ) {
        if (wrapped is WebViewClient) wrapped.onReceivedLoginRequest(view, realm, account, args)
        else super.onReceivedLoginRequest(view, realm,account, args)
    }

    @SuppressLint("WebViewClientOnReceivedSslError", "MissingSuperCall")
    override fun onReceivedSslError(view: WebView?, handler: SslErrorHandler?, error: SslError?) {
        // In progress-bar mode the platform default runs, which cancels the load; in delegating
        // mode the wrapped client alone decides what happens through handler.
        if (wrapped is WebViewClient) wrapped.onReceivedSslError(view, handler, error) else super.onReceivedSslError(view, handler, error)
    }

    override fun onRenderProcessGone(view: WebView?, detail: RenderProcessGoneDetail?): Boolean {
        // The Boolean is passed through unchanged, so the wrapped client decides whether the app
        // keeps running after the render process exits.
        return if (wrapped is WebViewClient) wrapped.onRenderProcessGone(view, detail) else super.onRenderProcessGone(view, detail)
    }


    override fun onSafeBrowsingHit(
        view: WebView?,
        request: WebResourceRequest?,
        threatType: Int,
        callback: SafeBrowsingResponse?
    ) {
        if (wrapped is WebViewClient) {
            // Forwarded only from API 27 (O_MR1); below that, in delegating mode, neither the
            // wrapped client nor super sees the hit.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O_MR1) wrapped.onSafeBrowsingHit(view, request, threatType, callback)
        }
        else super.onSafeBrowsingHit(view, request, threatType, callback)
    }

    override fun onScaleChanged(view: WebView?, oldScale: Float, newScale: Float) {
        if (wrapped is WebViewClient) wrapped.onScaleChanged(view,oldScale, newScale) else super.onScaleChanged(view, oldScale, newScale)
    }

    override fun onTooManyRedirects(view: WebView?, cancelMsg: Message?, continueMsg: Message?) {
        if (wrapped is WebViewClient) wrapped.onTooManyRedirects(view,cancelMsg, continueMsg) else super.onTooManyRedirects(view, cancelMsg, continueMsg)
    }

    override fun onUnhandledKeyEvent(view: WebView?, event: KeyEvent?) {
        if (wrapped is WebViewClient) wrapped.onUnhandledKeyEvent(view, event) else super.onUnhandledKeyEvent(view, event)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldInterceptRequest(view: WebView?, request: WebResourceRequest?): WebResourceResponse? {
        // The two shouldInterceptRequest overloads are forwarded separately, so the wrapped
        // client's own overload routing applies; a null result lets WebView load the resource
        // normally.
        return if (wrapped is WebViewClient) wrapped.shouldInterceptRequest(view, request) else super.shouldInterceptRequest(view, request)
    }

    override fun shouldInterceptRequest(view: WebView?, url: String?): WebResourceResponse? {
        return if (wrapped is WebViewClient) wrapped.shouldInterceptRequest(view,url) else super.shouldInterceptRequest(view, url)
    }

    override fun shouldOverrideKeyEvent(view: WebView?, event: KeyEvent?): Boolean {
        return if (wrapped is WebViewClient) wrapped.shouldOverrideKeyEvent(view, event) else super.shouldOverrideKeyEvent(view, event)
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    override fun shouldOverrideUrlLoading(view: WebView?, request: WebResourceRequest?): Boolean {
        // The wrapped client's result is returned unchanged; true stops this WebView from loading
        // the URL itself.
        return if (wrapped is WebViewClient) wrapped.shouldOverrideUrlLoading(view, request) else super.shouldOverrideUrlLoading(view, request)
    }

    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return if (wrapped is WebViewClient) wrapped.shouldOverrideUrlLoading(view, url) else super.shouldOverrideUrlLoading(view, url)
    }

}
