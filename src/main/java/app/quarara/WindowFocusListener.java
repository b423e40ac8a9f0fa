/*
 * Turns a window focus change into a refresh of one of three targets chosen by kind, ignoring
 * whether focus was gained or lost.
 */
package app.quarara;

import android.view.ViewTreeObserver;

public final class WindowFocusListener implements ViewTreeObserver.OnWindowFocusChangeListener {
  // 0: target is an OverlayTracker, 1: a ControllerBinding, otherwise a LayoutMonitor
  public final int kind;
  public final ActivityChangeListener target;

  public WindowFocusListener(ActivityChangeListener listener, int kind) {
    this.kind = kind;
    this.target = listener;
  }
  
  @Override
  public void onWindowFocusChanged(boolean hasFocus) {
    switch (kind) {
      case 0:
        ((OverlayTracker) this.target).refresh();
        return;
      case 1: {
        ControllerBinding binding = (ControllerBinding) this.target;
        // Reattaches the binding's controller to whatever activity is current now, which may be
        // null.
        binding.attach(ActivityTracker.getCurrentActivity(), (CallController) binding.controller);
        return;
      }
      default: {
        LayoutMonitor monitor = (LayoutMonitor) this.target;
        // Focus is refreshed before layout.
        monitor.refreshFocus();
        monitor.refreshLayout();
        return;
      }
    }
  }
}
