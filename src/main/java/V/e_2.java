package V;

import java.util.Collection;

/**
 * Adds no members beyond those inherited from b_2 and kotlin.jvm.internal.markers.KMappedMarker.
 */
public interface e_2 extends b_2, Collection, kotlin.jvm.internal.markers.KMappedMarker {

}
