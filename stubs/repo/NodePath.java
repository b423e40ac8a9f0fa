// Stands in for the Realtime Database's path (firebase-database is not served): the keys from the root down.
package repo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public final class NodePath {
    public final List<String> keys = new ArrayList<>();

    public NodePath(String path) {
        for (String part : Arrays.asList(path.split("/"))) {
            if (!part.isEmpty()) {
                keys.add(part);
            }
        }
    }

    public NodePath child(NodePath other) {
        return new NodePath(asString() + "/" + other.asString());
    }

    public String asString() {
        return keys.isEmpty() ? "/" : "/" + String.join("/", keys);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof NodePath && ((NodePath) o).keys.equals(keys);
    }

    @Override
    public int hashCode() {
        return keys.hashCode();
    }

    @Override
    public String toString() {
        return asString();
    }
}
