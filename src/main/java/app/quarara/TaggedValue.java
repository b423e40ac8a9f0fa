/*
 * Pairs an arbitrary value with an int tag.
 */
package app.quarara;

public final class TaggedValue {
  public final int tag;
  public final Object value;

  public TaggedValue(Object obj, int i) {
    super();
    this.tag = i;
    this.value = obj;
  }
}
