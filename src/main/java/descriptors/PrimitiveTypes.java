/*
 * Base for primitive descriptors that holds one shared instance per primitive kind and renders any
 * instance through DescriptorRenderer.
 */
package descriptors;

import kinds.PrimitiveKind;

public abstract class PrimitiveTypes {
  /**
   * Creating subclass instances during this class's own static init works because Java initializes
   * the superclass first and does not re-enter it; these eight are shared instances.
   */
  public static final PrimitiveDescriptor BOOLEAN = new PrimitiveDescriptor(PrimitiveKind.BOOLEAN);
  public static final PrimitiveDescriptor CHAR = new PrimitiveDescriptor(PrimitiveKind.CHAR);
  public static final PrimitiveDescriptor BYTE = new PrimitiveDescriptor(PrimitiveKind.BYTE);
  public static final PrimitiveDescriptor SHORT = new PrimitiveDescriptor(PrimitiveKind.SHORT);
  public static final PrimitiveDescriptor INT = new PrimitiveDescriptor(PrimitiveKind.INT);
  public static final PrimitiveDescriptor FLOAT = new PrimitiveDescriptor(PrimitiveKind.FLOAT);
  public static final PrimitiveDescriptor LONG = new PrimitiveDescriptor(PrimitiveKind.LONG);
  public static final PrimitiveDescriptor DOUBLE = new PrimitiveDescriptor(PrimitiveKind.DOUBLE);

  @Override
  public final String toString() {
    return DescriptorRenderer.render(this);
  }
}
