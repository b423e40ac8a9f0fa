package V;

import java.util.Map;

public interface PersistentMapBuilder extends Map, kotlin.jvm.internal.markers.KMutableMap {
    /**
     * build() returns a PersistentMap, whose builder() returns a PersistentMapBuilder again.
     */
    PersistentMap build();
}
