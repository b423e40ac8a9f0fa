/*
 * Routes a view click to one of three static ButtonPaneController methods, each given the stored
 * controller and the clicked view.
 */
package ui.callbacks;

import android.view.View;

import com.plaid.internal.ButtonPaneController;

public final class ButtonClickListener implements View.OnClickListener {
  public final ButtonPaneController target_;
  public final int kind_;
  public ButtonClickListener(ButtonPaneController target,int kind) {
    kind_=kind;
    target_=target;
  }
  @Override
  public final void onClick(View x0) {
    // Values other than 0 and 1 all fall through to c.
    switch(kind_) {
      case 0: ButtonPaneController.a(this.target_, x0); break;
      case 1: ButtonPaneController.b(this.target_, x0); break;
      default: ButtonPaneController.c(this.target_, x0); break;
    }
  }
}
