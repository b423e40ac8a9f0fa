// Stand-ins for kotlin-reflect's internal deserialized class descriptor and annotations (the decompiled code names them Ze.i_2 and Ze.a_2).
package Ze

/** A deserialized class: the context it was read in. */
class i_2(@JvmField val l: Context) {
    /** The deserialization context: its components. */
    class Context(@JvmField val b: Any?)
}

/** Annotations computed on first use. */
class a_2(@JvmField val storageManager: Any?, private val compute: () -> Any?) {
    val annotations: Any? by lazy(compute)
}
