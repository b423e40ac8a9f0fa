package V;

import java.util.Collection;
import java.util.Set;

/**
 * Adds no members; it only combines Set with Yd.a_2.
 */
public interface b_2 extends Set, Collection, Yd.a_2 {
}
