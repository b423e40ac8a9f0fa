package ui.callbacks;

import com.plaid.internal.core.protos.link.workflow.nodes.panes.SearchAndSelect;
import com.plaid.internal.SearchAndSelectController;

import io.reactivex.functions.Consumer;

import java.util.List;

/**
 * kind 0 renders the pane and needs a Rendering; any
 * other kind shows the search results and needs a List.
 */
public final class SearchAndSelectConsumer implements Consumer {
  public final SearchAndSelectController target_;
  public final int kind_;
  public SearchAndSelectConsumer(SearchAndSelectController target,int kind) {
    kind_=kind;
    target_=target;
  }
  @Override
  public final void accept(Object x) {
    switch(kind_) {
      case 0: SearchAndSelectController.render(this.target_, (SearchAndSelect.SearchAndSelectPane.Rendering) x); break;
      // A raw List cast checks nothing about the elements.
      default: SearchAndSelectController.showResults(this.target_, (List) x); break;
    }
  }
}
