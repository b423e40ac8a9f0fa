/*
 * Immutable pair of two HashMap references, stored exactly as passed in.
 */
package descriptors;

import java.util.HashMap;

public final class MapPair {
  public final HashMap first;
  public final HashMap second;

  public MapPair(HashMap hashMap, HashMap hashMap2) {
    this.first = hashMap;
    this.second = hashMap2;
  }
}
