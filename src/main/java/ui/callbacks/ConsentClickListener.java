/*
 * Routes a view click to one of two static ConsentPaneController methods with the stored
 * controller and the clicked view.
 */
package ui.callbacks;

import android.view.View;

import com.plaid.internal.ConsentPaneController;

public final class ConsentClickListener implements View.OnClickListener {
  public final ConsentPaneController target_;
  public final int kind_;
  public ConsentClickListener(ConsentPaneController target,int kind) {
    kind_=kind;
    target_=target;
  }
  @Override
  public final void onClick(View x0) {
    // Only 0 selects a; any other value selects b.
    switch(kind_) {
      case 0: ConsentPaneController.a(this.target_, x0); break;
      default: ConsentPaneController.b(this.target_, x0); break;
    }
  }
}
