/*
 * Builds a list of selectors for either redaction or unredaction, and tests views against such a
 * list. Each list first takes entries from the controller's remote value under the key for its
 * kind. It then adds entries from the matching string array in the session's configuration,
 * keeping that order. hasMatchingRule walks the rules and stops at the first one whose elements
 * match.
 */
package app.quarara;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public final class SelectorList extends ArrayList
{
  public final OverlayTracker owner;

  // kind 1 collects unredaction selectors, any other value redaction selectors
  public SelectorList(OverlayTracker tracker, CallController controller, int kind) {
    this.owner = tracker;
    CallController redactionService;
    switch (kind) {
      
      case 1:
        redactionService = controller;
        ArrayList<Object> selectors = new ArrayList<>();
        // A missing key yields null and adds nothing from this source.
        List selectorObjects = (List)redactionService.getValue(List.class, "unredaction_selectors");
        if (selectorObjects != null)
          for (Object obj : selectorObjects) {
          
            // Strings are parsed and dropped when the parser returns null. Each non-empty list of
            // maps becomes one selector, while empty lists and other types are skipped. For ["x",
            // [], 5], at most one selector results.
            if (obj instanceof String) {
              Selector selector = SelectorParser.parse((String)obj);
              if (selector != null) {
                selectors.add(selector);
              }
            } 
            if (obj instanceof List) {
              
              List<Map<String, Object>> map = (List)obj;
              if (!map.isEmpty()) {
                selectors.add(Selector.fromMaps(map));
              }
            } 
          }  
        addAll(selectors);
        String[] unredaction = ((CheckBoxHolder) this.owner.session.config).unredactionSelectors;
        Pattern pattern = SelectorParser.selectorPattern;
        ArrayList<Object> configured = new ArrayList<>();
        // The configured array is iterated directly, so it must not be null; texts that fail to
        // parse are dropped.
        for (String selectorText : unredaction) {
          Selector selector = SelectorParser.parse(selectorText);
          if (selector != null)
            configured.add(selector);
        }
        addAll(configured);
        return;
    } 
  
    redactionService = controller;
    ArrayList<Object> selectors = new ArrayList();
    // Same steps as the unredaction branch, reading the redaction key and the redaction array.
    List selectorObjects = (List)redactionService.getValue(List.class, "redaction_selectors");
    if (selectorObjects != null)
      for (Object obj : selectorObjects) {
      
        if (obj instanceof String) {
          Selector selector = SelectorParser.parse((String)obj);
          if (selector != null)
            selectors.add(selector); 
        } 
        if (obj instanceof List) {
          List<Map<String, Object>> map = (List)obj;
          if (!map.isEmpty())
            selectors.add(Selector.fromMaps(map)); 
        } 
      }  
    addAll(selectors);
    String[] redaction = ((CheckBoxHolder) this.owner.session.config).redactionSelectors;
    Pattern pattern = SelectorParser.selectorPattern;
    ArrayList<Object> configured = new ArrayList<>();
    for (String selectorText : redaction) {
      Selector selector = SelectorParser.parse(selectorText);
      if (selector != null)
        configured.add(selector);
    }
    addAll(configured);
  }

  /**
   * True when one of the selectors matches the view, read together with its ancestors.
   */
  public static boolean hasMatchingRule(SelectorList rules, android.view.View view) {
    // A null list, like an empty one, matches nothing.
    if (rules == null)
      return false;
    for (Object rule : rules) {
      Selector selector = (Selector)rule;
      // The compared sequence is the attached-view elements followed by one entry for the view
      // itself. That entry is built from the view's simple class name, its resource name and the
      // attributes the selector asks for.
      ArrayList<Object> elements = new ArrayList<>(new app.ui.tracking.AttachedViewList(selector, view));
      elements.add(new ViewProperties(view.getClass().getSimpleName(), ViewProperties.getResourceName(view), ViewProperties.readProperties(view, selector.attributeKeys())));
      if (Selector.matches(elements, selector.elements))
        return true;
    }
    return false;
  }
}
