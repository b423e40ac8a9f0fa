/*
 * Forwards a view click to static methods of NavigationController or PlaidNavigationBar, handing
 * each the stored Kotlin Function1 and the clicked view; kind_ picks which of four methods runs.
 */
package ui.callbacks;

import kotlin.jvm.functions.Function1;

import android.view.View;

import com.plaid.internal.core.plaidstyleutils.PlaidNavigationBar;
import com.plaid.internal.NavigationController;

public final class NavigationClickListener implements View.OnClickListener {
  public final int kind_;
  public final Function1 target_;
  public NavigationClickListener(int kind,Function1 target) {
    kind_=kind;
    target_=target;
  }
  @Override
  public final void onClick(View x0) {
    // Kinds 0 and 1 go to NavigationController; 2 and every other value go to PlaidNavigationBar.
    switch(kind_) {
      case 0: NavigationController.a(this.target_, x0); break;
      case 1: NavigationController.b(this.target_, x0); break;
      case 2: PlaidNavigationBar.b(this.target_, x0); break;
      default: PlaidNavigationBar.a(this.target_, x0); break;
    }
  }
}
