/*
 * Lets the insurance page's JavaScript notify the activity. Only the exact purchase-success
 * message queues DelayedNavigation mode 0 on the UI thread, which leads to the home screen two
 * seconds later.
 */
package insurance;

import android.webkit.JavascriptInterface;

import com.TelleTor.TelleTor2.RentersInsurance.SureWebView;

public final class InsuranceJsBridge
{
    public final SureWebView webView;

    public InsuranceJsBridge(SureWebView webView)
    {
        this.webView = webView;
    }

    @JavascriptInterface
    public void receiveMessage(String message)
    {
        if ("PURCHASE_RENTERS_SUCCESS".equals(message))
        {
            Runnable runnable = new DelayedNavigation(this, 0);
            this.webView.runOnUiThread(runnable);
        }
    }
}
