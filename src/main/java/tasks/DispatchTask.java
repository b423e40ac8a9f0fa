package tasks;

import app.quarara.ResultCallback;

import com.TelleTor.TelleTor2.ui.WebView.LandlordWebApp.LandlordWebView;

import java.util.concurrent.CountDownLatch;

/**
 * What target, first and second hold depends on kind: 7 delivers an error and data to a result
 * callback; 9 reads the landlord web app's address into a one-slot holder on the UI thread, then
 * counts the waiting latch down.
 */
public final class DispatchTask implements Runnable {
  public final Object target;
  public final Object first;
  public final Object second;
  public final int kind;

  public DispatchTask(Object target, Object first, Object second, int kind) {
    this.target = target;
    this.first = first;
    this.second = second;
    this.kind = kind;
  }

  @Override
  public final void run() {
    switch (this.kind) {
      case 9:
        ((String[]) this.first)[0] = ((LandlordWebView) this.target).webView.getUrl();
        ((CountDownLatch) this.second).countDown();
        return;
      default:
        ((ResultCallback) this.target).onResult((Error) this.first, this.second);
        return;
    }
  }
}
