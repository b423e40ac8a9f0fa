/*
 * Wraps a source string in a MaskBase value whose equality, hash and text form depend only on that
 * string.
 */
package app.replay3

internal class UnMaskedSource(val source: String) : MaskBase() {
  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    if (other !is UnMaskedSource) return false

    if (source != other.source) return false

    return true
  }

  override fun hashCode(): Int {
    return source.hashCode()
  }

  override fun toString(): String {
    return "UnMask(source=$source)"
  }
}
