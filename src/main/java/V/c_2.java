package V;

import java.util.Map;

public interface c_2 extends Map, kotlin.jvm.internal.markers.KMutableMap {
    /**
     * build() returns a d_2, whose j() returns a c_2 again.
     */
    d_2 build();
}
