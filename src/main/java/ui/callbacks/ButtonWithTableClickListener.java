/*
 * Routes a view click to one of two static ButtonWithTablePaneController methods with the stored
 * controller and the clicked view, chosen by kind_.
 */
package ui.callbacks;

import android.view.View;

import com.plaid.internal.ButtonWithTablePaneController;

public final class ButtonWithTableClickListener implements View.OnClickListener {
  public final ButtonWithTablePaneController target_;
  public final int kind_;
  public ButtonWithTableClickListener(ButtonWithTablePaneController target,int kind) {
    kind_=kind;
    target_=target;
  }
  @Override
  public final void onClick(View x0) {
    // Only 0 selects a; every other value, including negatives, selects b.
    switch(kind_) {
      case 0: ButtonWithTablePaneController.a(this.target_, x0); break;
      default: ButtonWithTablePaneController.b(this.target_, x0); break;
    }
  }
}
