/*
 * Routes a view click to one of two static UserInputController methods with the stored controller
 * and the clicked view.
 */
package ui.callbacks;

import android.view.View;

import com.plaid.internal.UserInputController;

public final class UserInputClickListener implements View.OnClickListener {
  public final UserInputController target_;
  public final int kind_;
  public UserInputClickListener(UserInputController target,int kind) {
    kind_=kind;
    target_=target;
  }
  @Override
  public final void onClick(View x0) {
    // Only 0 selects a; every other value selects b.
    switch(kind_) {
      case 0: UserInputController.a(this.target_, x0); break;
      default: UserInputController.b(this.target_, x0); break;
    }
  }
}
