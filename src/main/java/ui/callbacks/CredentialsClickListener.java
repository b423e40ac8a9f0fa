/*
 * Routes a view click to one of two static CredentialsPaneController methods with the stored
 * controller and the clicked view.
 */
package ui.callbacks;

import android.view.View;

import com.plaid.internal.CredentialsPaneController;

public final class CredentialsClickListener implements View.OnClickListener {
  public final CredentialsPaneController target_;
  public final int kind_;
  public CredentialsClickListener(CredentialsPaneController target,int kind) {
    kind_=kind;
    target_=target;
  }
  @Override
  public final void onClick(View x0) {
    // The order is reversed from the sibling listeners: kind 0 selects b, and every other value
    // selects a.
    switch(kind_) {
      case 0: CredentialsPaneController.b(this.target_, x0); break;
      default: CredentialsPaneController.a(this.target_, x0); break;
    }
  }
}
