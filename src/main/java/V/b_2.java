package V;

import java.util.Collection;
import java.util.Set;

/**
 * Adds no members; it only combines Set with kotlin.jvm.internal.markers.KMappedMarker.
 */
public interface b_2 extends Set, Collection, kotlin.jvm.internal.markers.KMappedMarker {
}
