// Stand-in for kotlin-reflect's internal JVM descriptor helpers (internal API of kotlin-reflect).
package descriptors

object DescriptorTransforms {
    /** One-character names stay as they are; others become "L<name>;". */
    @JvmField
    val escapeClassName: (String) -> CharSequence = { if (it.length > 1) "L$it;" else it }
}
