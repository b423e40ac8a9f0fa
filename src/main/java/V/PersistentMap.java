package V;

import java.util.Map;

public interface PersistentMap extends Map, kotlin.jvm.internal.markers.KMappedMarker {

    /**
     * builder() gives the PersistentMapBuilder counterpart, whose build() returns a PersistentMap.
     */
    PersistentMapBuilder builder();
}
