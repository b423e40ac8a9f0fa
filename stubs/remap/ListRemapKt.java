// Stands in for the Realtime Database's server-value helpers (firebase-database is not served): the values a
// {".sv": name} placeholder stands for, and an update with those placeholders replaced.
package remap;

import com.google.android.gms.common.util.Clock;

import java.util.HashMap;
import java.util.Map;

import repo.NodePath;
import repo.WriteSet;

public final class ListRemapKt {
    public static HashMap collectValues(Object clock) {
        HashMap values = new HashMap();
        values.put("timestamp", ((Clock) clock).currentTimeMillis());
        return values;
    }

    public static WriteSet resolveWrites(WriteSet writes, Object tree, NodePath path, Map values) {
        WriteSet resolved = new WriteSet();
        for (Map.Entry<NodePath, Object> entry : writes.changes) {
            Object value = entry.getValue();
            if (value instanceof Map && ((Map) value).size() == 1 && ((Map) value).containsKey(".sv")) {
                Object name = ((Map) value).get(".sv");
                value = values.containsKey(name) ? values.get(name) : value;
            }
            resolved.changes.values.put(entry.getKey(), value);
        }
        return resolved;
    }
}
