/*
 * Renderable holder for one ResolvedType; toString gives the simple class name, a colon and a
 * space, then the target's text.
 */
package descriptors;

import render.Renderable;
import resolution.ResolvedType;

public final class DescriptorWrapper implements Renderable {
  public final ResolvedType target;

  public DescriptorWrapper(ResolvedType resolvedType, int abiStability) {
    this.target = resolvedType;
  }

  @Override
  public final String toString() {
    return DescriptorWrapper.class.getSimpleName() + ": " + this.target;
  }
}
