/*
 * Forwards a view click to one of two static ButtonBindings.Binder methods, passing the stored
 * binder, the stored Pair and the clicked view.
 */
package ui.callbacks;

import kotlin.Pair;

import android.view.View;

import com.plaid.internal.ButtonBindings;

public final class BoundClickListener implements View.OnClickListener {
  public final Pair bound_;
  public final ButtonBindings.Binder target_;
  public final int kind_;
  public BoundClickListener(ButtonBindings.Binder target,Pair bound,int kind) {
    kind_=kind;
    target_=target;
    bound_=bound;
  }
  @Override
  public final void onClick(View x0) {
    // Only kind 0 selects b; every other value, negative ones included, selects a.
    switch(kind_) {
      case 0: ButtonBindings.Binder.b(this.target_, this.bound_, x0); break;
      default: ButtonBindings.Binder.a(this.target_, this.bound_, x0); break;
    }
  }
}
