package app.quarara;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Objects;

/**
 * An ordered chain of selector elements, outermost first; the last element describes the target
 * view.
 */
public final class Selector {

    public final ArrayList<TagSelector> elements;

    public Selector(ArrayList<TagSelector> elements){
        this.elements = elements;
    }

    /**
     * Entries that are not Maps are skipped. Attribute pairs whose key or value coerces to null
     * are dropped, and a missing "attrs" leaves attributes null.
     */
    public static Selector fromMaps(List selector){
        ArrayList<TagSelector> elements = new ArrayList<>();
        for (Object entry : selector){
            if (entry instanceof Map){
                Map map = (Map)entry;
                int kind = TagSelector.DEFAULT_KIND;
                String tag = (String) ViewUtils.coerce(String.class, map.get("tag"));
                String id = (String) ViewUtils.coerce(String.class, map.get("id"));
                Map attrs = (Map) ViewUtils.coerce(Map.class, map.get("attrs"));
                HashMap attributes = null;
                if (attrs != null){
                    attributes = new HashMap();
                    for (Object objKey : attrs.keySet()){
                        String key = (String) ViewUtils.coerce(String.class, objKey);
                        String value = (String) ViewUtils.coerce(String.class, attrs.get(objKey));
                        if (key != null && value != null) {
                            attributes.put(key, value);
                        }
                    }
                }
                elements.add(new TagSelector(tag, id, attributes));
            }
        }
        return new Selector(elements);
    }

    /**
     * Walks both lists from the end. Each selector element must match some view, in order, but
     * views in between may be skipped. For example, selector [A, B] against views [X, A, Y, B]
     * gives true. Recursion depth grows with the number of views.
     */
    public static Boolean matches(List viewElements, List selectorElements){
        if (selectorElements.isEmpty()){
            return true;
        } else if (viewElements.isEmpty()){
            return false;
        } else {
            TagSelector selectorElement = (TagSelector)selectorElements.get(selectorElements.size() - 1);
            ViewProperties current = (ViewProperties)viewElements.get(viewElements.size() - 1);
            List nextView = viewElements.subList(0, viewElements.size() - 1);
            if (selectorElement.matches(current.tag, current.attributes)) {
                List next = selectorElements.subList(0, selectorElements.size() - 1);
                return matches(nextView, next);
            } else {
                return matches(nextView, selectorElements);
            }
        }
    }

    /**
     * Union of the attribute keys across all elements, i.e. the keys a view must supply for this
     * selector to be tested.
     */
    public final HashSet attributeKeys(){
        HashSet keys = new HashSet();
        for (TagSelector e: elements){
            if (e.attributes != null) {
                keys.addAll(e.attributes.keySet());
            }
        }
        return keys;
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || Selector.class != o.getClass()) return false;
        Selector selector = (Selector) o;
        return elements.equals(selector.elements);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(elements);
    }
}
