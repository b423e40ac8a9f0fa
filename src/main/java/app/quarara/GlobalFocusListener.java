/*
 * Forwards every focus change in a view tree to the host's refresh, ignoring which views lost and
 * gained focus.
 */
package app.quarara;

import android.view.View;
import android.view.ViewTreeObserver;

public final class GlobalFocusListener
  implements ViewTreeObserver.OnGlobalFocusChangeListener
{
  public final OverlayTracker host;

  public GlobalFocusListener(OverlayTracker host) {
    this.host = host;
  }

  @Override
  public void onGlobalFocusChanged(View oldFocus, View newFocus) {
    this.host.refresh();
  }
}
