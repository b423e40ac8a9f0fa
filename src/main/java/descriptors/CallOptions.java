/*
 * Immutable set of declaration flags plus three links to other CallOptions, built by a constructor
 * whose bit mask swaps chosen arguments for fixed defaults. DEFAULT is made by building an
 * all-defaults instance first and using it as the enclosing link of a second one.
 */
package descriptors;

public final class CallOptions {
  public static final CallOptions DEFAULT;
  public final boolean isPrimary;
  public final boolean isOpen;
  public final boolean isInline;
  public final boolean isData;
  public final boolean isExternal;
  public final CallOptions enclosing;
  public final boolean isReified;
  public final CallOptions companion;
  public final CallOptions superclass;
  public final boolean isInner;

  static {
    // Mask 1023 sets all ten bits: isPrimary, isOpen and isReified become true, the other flags
    // false, and enclosing, companion and superclass all null.
    CallOptions callOptions = new CallOptions(false, false, false, false, false, null, false, null, null, false, 1023);
    // Mask 988 leaves the 1, 2 and 0x20 bits clear, so the passed false flags and the enclosing
    // instance stay, and companion and superclass then copy that enclosing instance.
    DEFAULT = new CallOptions(false, false, false, false, false, callOptions, false, null, null, false, 988);
  }

  // Each set bit of defaults replaces the matching argument with its default value.
  public CallOptions(boolean isPrimary, boolean isOpen, boolean isInline, boolean isData, boolean isExternal,
      CallOptions enclosing, boolean isReified, CallOptions companion, CallOptions superclass, boolean isInner,
      int defaults) {
    if ((defaults & 1) != 0) {
      isPrimary = true;
    }
    if ((defaults & 2) != 0) {
      isOpen = true;
    }
    if ((defaults & 4) != 0) {
      isInline = false;
    }
    if ((defaults & 8) != 0) {
      isData = false;
    }
    if ((defaults & 0x10) != 0) {
      isExternal = false;
    }
    if ((defaults & 0x20) != 0) {
      enclosing = null;
    }
    boolean reified = (defaults & 0x40) != 0 ? true : isReified;
    // Bits 0x80 and 0x100 copy enclosing after the 0x20 step has run, so with 0x20 also set the
    // copy is null.
    CallOptions companionOptions = (defaults & 0x80) != 0 ? enclosing : companion;
    CallOptions superclassOptions = (defaults & 0x100) != 0 ? enclosing : superclass;
    boolean inner = (defaults & 0x200) != 0 ? false : isInner;
    this.isPrimary = isPrimary;
    this.isOpen = isOpen;
    this.isInline = isInline;
    this.isData = isData;
    this.isExternal = isExternal;
    this.enclosing = enclosing;
    this.isReified = reified;
    this.companion = companionOptions;
    this.superclass = superclassOptions;
    this.isInner = inner;
  }
}
