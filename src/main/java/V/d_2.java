package V;

import java.util.Map;

public interface d_2 extends Map, kotlin.jvm.internal.markers.KMappedMarker {

    /**
     * j() gives the c_2 counterpart, whose build() returns a d_2.
     */
    c_2 j();
}
