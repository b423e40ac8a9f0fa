package ui.callbacks;

import com.plaid.internal.core.protos.link.workflow.nodes.panes.UserSelection;
import com.plaid.internal.UserSelectionController;
import com.plaid.internal.UserSelectionEvent;

import io.reactivex.functions.Consumer;

/**
 * kind_ 0 renders the pane and expects a Rendering; other kinds pass on a choice, a
 * UserSelectionEvent. Any other type throws ClassCastException.
 */
public final class UserSelectionConsumer implements Consumer {
  public final UserSelectionController target_;
  public final int kind_;
  public UserSelectionConsumer(UserSelectionController target,int kind) {
    kind_=kind;
    target_=target;
  }
  @Override
  public final void accept(Object x) {
    switch(kind_) {
      case 0: UserSelectionController.render(this.target_, (UserSelection.UserSelectionPane.Rendering) x); break;
      default: UserSelectionController.onSelection(this.target_, (UserSelectionEvent) x); break;
    }
  }
}
