/*
 * Forwards each haptic request to the wrapped Compose view's performHapticFeedback with the fixed
 * constant 9.
 */
package app.haptics;

import androidx.compose.ui.platform.AndroidComposeView;

public final class ViewHapticFeedback implements HapticFeedback {
  public final AndroidComposeView view;

  public ViewHapticFeedback(AndroidComposeView view) {
    this.view = view;
  }

  public final void performHapticFeedback() {
    view.performHapticFeedback(9);
  }
}
