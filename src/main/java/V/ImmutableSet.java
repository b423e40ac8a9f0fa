package V;

import java.util.Collection;
import java.util.Set;

/**
 * Adds no members; it only combines Set with kotlin.jvm.internal.markers.KMappedMarker.
 */
public interface ImmutableSet extends Set, Collection, kotlin.jvm.internal.markers.KMappedMarker {
}
