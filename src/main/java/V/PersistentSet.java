package V;

import java.util.Collection;

/**
 * Adds no members beyond those inherited from ImmutableSet and kotlin.jvm.internal.markers.KMappedMarker.
 */
public interface PersistentSet extends ImmutableSet, Collection, kotlin.jvm.internal.markers.KMappedMarker {

}
