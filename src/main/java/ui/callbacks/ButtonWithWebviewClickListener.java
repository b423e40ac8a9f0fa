/*
 * Routes a view click to one of two static ButtonWithWebviewPaneController methods with the stored
 * controller and the clicked view, chosen by kind_ at construction.
 */
package ui.callbacks;

import android.view.View;

import com.plaid.internal.ButtonWithWebviewPaneController;

public final class ButtonWithWebviewClickListener implements View.OnClickListener {
  public final ButtonWithWebviewPaneController target_;
  public final int kind_;
  public ButtonWithWebviewClickListener(ButtonWithWebviewPaneController target,int kind) {
    kind_=kind;
    target_=target;
  }
  @Override
  public final void onClick(View x0) {
    // Only 0 selects a; every other value, including negatives, selects b.
    switch(kind_) {
      case 0: ButtonWithWebviewPaneController.a(this.target_, x0); break;
      default: ButtonWithWebviewPaneController.b(this.target_, x0); break;
    }
  }
}
