// Stand-in for kotlin-reflect's internal enum-entry class descriptor (the decompiled code names it pe.t_2): an enum entry of a deserialized class.
package pe

class t_2(
    @JvmField val storageManager: Any?,
    @JvmField val host: Ze.i_2,
    @JvmField val name: kotlin.reflect.jvm.internal.impl.name.Name,
    @JvmField val memberNames: af.i_2,
    @JvmField val annotations: Ze.a_2,
    @JvmField val source: me.J_2,
) {
    companion object {
        @JvmStatic
        fun A(storageManager: Any?, host: Ze.i_2, name: kotlin.reflect.jvm.internal.impl.name.Name, memberNames: af.i_2, annotations: Ze.a_2, source: me.J_2): t_2 =
            t_2(storageManager, host, name, memberNames, annotations, source)
    }
}
