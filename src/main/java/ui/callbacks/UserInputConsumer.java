package ui.callbacks;

import com.plaid.internal.core.protos.link.workflow.nodes.panes.UserInput;
import com.plaid.internal.UserInputController;
import com.plaid.internal.UserInputEvents;

import io.reactivex.functions.Consumer;

/**
 * kind 0 renders the pane and any other kind passes on a typed change. x must be a Rendering
 * for kind 0 and a Change otherwise; a wrong type throws ClassCastException.
 */
public final class UserInputConsumer implements Consumer {
  public final UserInputController target_;
  public final int kind_;
  public UserInputConsumer(UserInputController target,int kind) {
    kind_=kind;
    target_=target;
  }
  @Override
  public final void accept(Object x) {
    switch(kind_) {
      case 0: UserInputController.render(this.target_, (UserInput.UserInputPane.Rendering) x); break;
      default: UserInputController.onChange(this.target_, (UserInputEvents.Change) x); break;
    }
  }
}
