/*
 * Routes a view click to one of two static UserSelectionController methods with the stored
 * controller and the clicked view.
 */
package ui.callbacks;

import android.view.View;

import com.plaid.internal.UserSelectionController;

public final class UserSelectionClickListener implements View.OnClickListener {
  public final UserSelectionController target_;
  public final int kind_;
  public UserSelectionClickListener(UserSelectionController target,int kind) {
    kind_=kind;
    target_=target;
  }
  @Override
  public final void onClick(View x0) {
    // Only 0 selects a; every other value, including negatives, selects b.
    switch(kind_) {
      case 0: UserSelectionController.a(this.target_, x0); break;
      default: UserSelectionController.b(this.target_, x0); break;
    }
  }
}
