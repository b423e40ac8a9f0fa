package app.quarara;

import app.support.GraphicsUtilsKt;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Objects;
import java.util.Set;

/**
 * Buckets selectors by their last element only: by tag and by "key=value" pair. A selector whose
 * last element has neither a tag nor attributes lands in no bucket.
 */
public final class SelectorIndex {

    public final HashSet keys = new HashSet();
    public final HashMap<String,HashSet<Selector>> byTag = new HashMap();
    public final HashMap<String,HashSet<Selector>> byPair = new HashMap();

    public SelectorIndex(ArrayList<Selector> selectors){
        for (Selector s: selectors){
            TagSelector last = (TagSelector) GraphicsUtilsKt.getFromEnd(1, s.elements);
            if (last.tag != null){
                if (!byTag.containsKey(last.tag)){
                    byTag.put(last.tag, new HashSet());
                }
                byTag.get(last.tag).add(s);
            }
            if (last.attributes != null){
                for (Map.Entry<String,String> entry: (Set<Map.Entry<String,String>>) last.attributes.entrySet()){
                    // Collects every attribute key seen, so readers know which properties to read
                    // from a view.
                    keys.add(entry.getKey());
                    String keyValue = pairKey(entry);
                    if (!byPair.containsKey(keyValue)){
                        byPair.put(keyValue, new HashSet());
                    }
                    byPair.get(keyValue).add(s);
                }
            }
        }
    }

    /**
     * keys is not checked; it is filled only alongside byPair.
     */
    public final boolean isEmpty(){
        return byTag.isEmpty() && byPair.isEmpty();
    }

    /**
     * For example, key "id" and value "save" give "id=save".
     */
    public static String pairKey(Map.Entry<String,String> entry){
        return entry.getKey() + "=" + entry.getValue();
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || SelectorIndex.class != o.getClass()) return false;
        SelectorIndex that = (SelectorIndex) o;
        return keys.equals(that.keys) && byTag.equals(that.byTag) && byPair.equals(that.byPair);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(keys, byTag, byPair);
    }
}
