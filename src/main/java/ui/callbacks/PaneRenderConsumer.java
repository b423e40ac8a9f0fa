/*
 * Delivers each item emitted by an RxJava stream to the owning controller's static render or event
 * method, chosen by kind_. target_ is held as Object because the fourteen branches need different
 * controller types. Both it and x are cast inside the branch, so the constructor's target must
 * match the kind's class. Most kinds take a pane's Rendering message; kind 0 takes a String, 3 a
 * Pair and 9 a Unit.
 */
package ui.callbacks;

import kotlin.Pair;
import kotlin.Unit;

import com.plaid.internal.core.protos.link.workflow.nodes.panes.Button;
import com.plaid.internal.core.protos.link.workflow.nodes.panes.ButtonList;
import com.plaid.internal.core.protos.link.workflow.nodes.panes.ButtonWithAccordion;
import com.plaid.internal.core.protos.link.workflow.nodes.panes.ButtonWithCards;
import com.plaid.internal.core.protos.link.workflow.nodes.panes.ButtonWithTable;
import com.plaid.internal.core.protos.link.workflow.nodes.panes.ButtonWithWebview;
import com.plaid.internal.core.protos.link.workflow.nodes.panes.Challenge;
import com.plaid.internal.core.protos.link.workflow.nodes.panes.Consent;
import com.plaid.internal.core.protos.link.workflow.nodes.panes.Credentials;
import com.plaid.internal.core.protos.link.workflow.nodes.panes.GridSelection;
import com.plaid.internal.core.protos.link.workflow.nodes.panes.OrderedList;
import com.plaid.internal.LinkEventHandler;
import com.plaid.internal.CredentialsPaneController;
import com.plaid.internal.ChallengePaneController;
import com.plaid.internal.PairRenderer;
import com.plaid.internal.ButtonPaneController;
import com.plaid.internal.ButtonListPaneController;
import com.plaid.internal.OrderedListPaneController;
import com.plaid.internal.ConsentPaneController;
import com.plaid.internal.ButtonWithAccordionPaneController;
import com.plaid.internal.CompletionController;
import com.plaid.internal.ButtonWithCardsPaneController;
import com.plaid.internal.ButtonWithTablePaneController;
import com.plaid.internal.GridSelectionPaneController;
import com.plaid.internal.ButtonWithWebviewPaneController;

import io.reactivex.functions.Consumer;

public final class PaneRenderConsumer implements Consumer {
  /**
   * Must be an instance of the class the kind_ branch casts to, for example a
   * ConsentPaneController for kind 7; a mismatch shows up only on the first emission, as a
   * ClassCastException.
   */
  public final Object target_;
  /**
   * Any value above 12 or below 0 selects the webview branch.
   */
  public final int kind_;
  public PaneRenderConsumer(Object target,int kind) {
    kind_=kind;
    target_=target;
  }
  @Override
  public final void accept(Object x) {
    // Both casts run on every call, so the stream for each kind must emit exactly the type its
    // branch expects; a null item passes the casts unchanged.
    switch(kind_) {
      // The only branch that calls an event method rather than render, passing the emitted String
      // on unchanged.
      case 0: LinkEventHandler.onEvent((LinkEventHandler) this.target_, (String) x); break;
      case 1: CredentialsPaneController.render((CredentialsPaneController) this.target_, (Credentials.CredentialsPane.Rendering) x); break;
      case 2: ChallengePaneController.render((ChallengePaneController) this.target_, (Challenge.ChallengePane.Rendering) x); break;
      case 3: PairRenderer.render((PairRenderer) this.target_, (Pair) x); break;
      case 4: ButtonPaneController.render((ButtonPaneController) this.target_, (Button.ButtonPane.Rendering) x); break;
      case 5: ButtonListPaneController.render((ButtonListPaneController) this.target_, (ButtonList.ButtonListPane.Rendering) x); break;
      case 6: OrderedListPaneController.render((OrderedListPaneController) this.target_, (OrderedList.OrderedListPane.Rendering) x); break;
      case 7: ConsentPaneController.render((ConsentPaneController) this.target_, (Consent.ConsentPane.Rendering) x); break;
      case 8: ButtonWithAccordionPaneController.render((ButtonWithAccordionPaneController) this.target_, (ButtonWithAccordion.ButtonWithAccordionPane.Rendering) x); break;
      // Unlike its neighbours, this branch signals completion rather than a new pane state, so the
      // stream must emit kotlin.Unit rather than an arbitrary value.
      case 9: CompletionController.onComplete((CompletionController) this.target_, (Unit) x); break;
      case 10: ButtonWithCardsPaneController.render((ButtonWithCardsPaneController) this.target_, (ButtonWithCards.ButtonWithCardsPane.Rendering) x); break;
      case 11: ButtonWithTablePaneController.render((ButtonWithTablePaneController) this.target_, (ButtonWithTable.ButtonWithTablePane.Rendering) x); break;
      case 12: GridSelectionPaneController.render((GridSelectionPaneController) this.target_, (GridSelection.GridSelectionPane.Rendering) x); break;
      default: ButtonWithWebviewPaneController.render((ButtonWithWebviewPaneController) this.target_, (ButtonWithWebview.ButtonWithWebviewPane.Rendering) x); break;
    }
  }
}
