// Stands in for the Realtime Database's tree of changes in a multi-path update (firebase-database is not served):
// each changed child path with its new value.
package utilities;

import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import repo.NodePath;

public final class ChangeTree implements Iterable<Map.Entry<NodePath, Object>> {
    public final Map<NodePath, Object> values = new LinkedHashMap<>();

    public boolean isEmpty() {
        return values.isEmpty();
    }

    @Override
    public Iterator<Map.Entry<NodePath, Object>> iterator() {
        return values.entrySet().iterator();
    }
}
