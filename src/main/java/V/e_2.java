package V;

import java.util.Collection;

/**
 * Adds no members beyond those inherited from b_2 and Yd.a_2.
 */
public interface e_2 extends b_2, Collection, Yd.a_2 {

}
