/*
 * Runs on each draw of the WebView. It counts frames and updates a smoothed scroll delta in the
 * client's atomics. It then requests fresh redaction bounds tagged with the new frame count.
 */
package app.quarara;

import android.view.ViewTreeObserver;
import android.webkit.WebView;

public final class ScrollDrawListener implements ViewTreeObserver.OnDrawListener {
   public final RedactingWebViewClient client;
   public final WebView webView;

   public ScrollDrawListener(RedactingWebViewClient client, WebView webView) {
      this.client = client;
      this.webView = webView;
   }

   @Override
   public final void onDraw() {
      int drawCount = this.client.drawCount.incrementAndGet();
      int webViewScrollOffsetX = this.webView.getScrollX();
      int webViewScrollOffsetY = this.webView.getScrollY();
      // Smooth the per-frame scroll delta with the previous estimate.
      double tempX = (double)(webViewScrollOffsetX - this.client.lastScrollX.get()) * 0.8 + (double)this.client.smoothedX.get() * 0.2;
      double tempY = (double)(webViewScrollOffsetY - this.client.lastScrollY.get()) * 0.8 + (double)this.client.smoothedY.get() * 0.2;
      // Example: a Y scroll from 100 to 150 with a smoothed value of 10 gives 50*0.8 + 10*0.2 =
      // 42. The int cast truncates toward zero, and the last offsets are stored only after the
      // delta is taken.
      this.client.smoothedX.set((int)tempX);
      this.client.smoothedY.set((int)tempY);
      this.client.lastScrollX.set(webViewScrollOffsetX);
      this.client.lastScrollY.set(webViewScrollOffsetY);
      this.client.requestRedactedBounds(this.webView, drawCount);
   }
}
