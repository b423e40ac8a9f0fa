/*
 * Routes a view click to one of two static ButtonWithAccordionPaneController methods with the
 * stored controller and the clicked view, chosen by kind_ fixed at construction.
 */
package ui.callbacks;

import android.view.View;

import com.plaid.internal.ButtonWithAccordionPaneController;

public final class ButtonWithAccordionClickListener implements View.OnClickListener {
  public final ButtonWithAccordionPaneController target_;
  public final int kind_;
  public ButtonWithAccordionClickListener(ButtonWithAccordionPaneController target,int kind) {
    kind_=kind;
    target_=target;
  }
  @Override
  public final void onClick(View x0) {
    // Only 0 selects a; any other value selects b.
    switch(kind_) {
      case 0: ButtonWithAccordionPaneController.a(this.target_, x0); break;
      default: ButtonWithAccordionPaneController.b(this.target_, x0); break;
    }
  }
}
