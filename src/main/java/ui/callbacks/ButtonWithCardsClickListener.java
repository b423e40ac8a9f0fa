/*
 * Routes a view click to one of two static ButtonWithCardsPaneController methods with the stored
 * controller and the clicked view, chosen by kind_.
 */
package ui.callbacks;

import android.view.View;

import com.plaid.internal.ButtonWithCardsPaneController;

public final class ButtonWithCardsClickListener implements View.OnClickListener {
  public final ButtonWithCardsPaneController target_;
  public final int kind_;
  public ButtonWithCardsClickListener(ButtonWithCardsPaneController target,int kind) {
    kind_=kind;
    target_=target;
  }
  @Override
  public final void onClick(View x0) {
    // Only 0 selects a; every other value, including negatives, selects b.
    switch(kind_) {
      case 0: ButtonWithCardsPaneController.a(this.target_, x0); break;
      default: ButtonWithCardsPaneController.b(this.target_, x0); break;
    }
  }
}
