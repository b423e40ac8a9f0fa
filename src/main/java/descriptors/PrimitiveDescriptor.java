/*
 * Wraps one PrimitiveKind as a descriptor; its string form comes from PrimitiveTypes.
 */
package descriptors;

import kinds.PrimitiveKind;

public final class PrimitiveDescriptor
extends PrimitiveTypes {
  public final PrimitiveKind kind;

  public PrimitiveDescriptor(PrimitiveKind primitiveKind) {
    this.kind = primitiveKind;
  }
}
