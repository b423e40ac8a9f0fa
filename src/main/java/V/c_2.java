package V;

import java.util.Map;

public interface c_2 extends Map, Yd.e_2 {
    /**
     * build() returns a d_2, whose j() returns a c_2 again.
     */
    d_2 build();
}
