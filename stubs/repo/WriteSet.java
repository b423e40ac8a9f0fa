// Stands in for the Realtime Database's compound write, the changes of one multi-path update (firebase-database is
// not served).
package repo;

import java.util.Map;

import utilities.ChangeTree;

public final class WriteSet {
    public final ChangeTree changes = new ChangeTree();

    /** One change per key of the update, each key a path below the updated location. */
    public static WriteSet fromMap(Map<String, Object> update) {
        WriteSet writeSet = new WriteSet();
        for (Map.Entry<String, Object> entry : update.entrySet()) {
            writeSet.changes.values.put(new NodePath(entry.getKey()), entry.getValue());
        }
        return writeSet;
    }
}
