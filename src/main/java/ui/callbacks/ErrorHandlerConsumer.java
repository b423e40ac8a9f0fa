/*
 * Receives an error from an RxJava stream and hands it to a static handler chosen by kind_. Each
 * pane controller or other handler class has its own index, so a subscription only needs the right
 * number. Indexes 0 to 9 name the same classes as PaneRenderConsumer's kinds (9 there being
 * CompletionController, here its nested Handlers); from 10 on the two numberings differ, so a kind
 * value cannot be reused between them.
 */
package ui.callbacks;

import com.plaid.internal.LinkEventHandler;
import com.plaid.internal.CredentialsPaneController;
import com.plaid.internal.ChallengePaneController;
import com.plaid.internal.PairRenderer;
import com.plaid.internal.ButtonPaneController;
import com.plaid.internal.ButtonListPaneController;
import com.plaid.internal.OrderedListPaneController;
import com.plaid.internal.ConsentPaneController;
import com.plaid.internal.ButtonWithAccordionPaneController;
import com.plaid.internal.CompletionController.Handlers;
import com.plaid.internal.UserInputController;
import com.plaid.internal.SearchAndSelectController;
import com.plaid.internal.UserSelectionController;
import com.plaid.internal.ButtonWithCardsPaneController;
import com.plaid.internal.ButtonWithTablePaneController;
import com.plaid.internal.GridSelectionPaneController;
import com.plaid.internal.ButtonWithWebviewPaneController;

import io.reactivex.functions.Consumer;

public final class ErrorHandlerConsumer implements Consumer {
  /**
   * Not range-checked: 19 and every value outside 0 to 18 reach the webview handler.
   */
  public final int kind_;
  public ErrorHandlerConsumer(int kind) {
    kind_=kind;
  }
  @Override
  public final void accept(Object x) {
    switch(kind_) {
      case 0: LinkEventHandler.a((Throwable) x); break;
      case 1: CredentialsPaneController.a((Throwable) x); break;
      case 2: ChallengePaneController.a((Throwable) x); break;
      case 3: PairRenderer.a((Throwable) x); break;
      case 4: ButtonPaneController.a((Throwable) x); break;
      case 5: ButtonListPaneController.a((Throwable) x); break;
      case 6: OrderedListPaneController.a((Throwable) x); break;
      case 7: ConsentPaneController.a((Throwable) x); break;
      case 8: ButtonWithAccordionPaneController.a((Throwable) x); break;
      case 9: Handlers.a((Throwable) x); break;
      // UserInputController here, and SearchAndSelectController and UserSelectionController below,
      // each take two kinds, one per static error method.
      case 10: UserInputController.a((Throwable) x); break;
      case 11: UserInputController.b((Throwable) x); break;
      case 12: ButtonWithCardsPaneController.a((Throwable) x); break;
      case 13: SearchAndSelectController.a((Throwable) x); break;
      case 14: SearchAndSelectController.b((Throwable) x); break;
      case 15: UserSelectionController.a((Throwable) x); break;
      case 16: UserSelectionController.b((Throwable) x); break;
      case 17: ButtonWithTablePaneController.a((Throwable) x); break;
      case 18: GridSelectionPaneController.a((Throwable) x); break;
      default: ButtonWithWebviewPaneController.a((Throwable) x); break;
    }
  }
}
