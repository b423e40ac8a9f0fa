// Stand-in for an unserved socket SDK's typed settings store, under the decompiled short names: c(type, key) is the
// value stored under key, as that type.
package Mc

interface c0_2 {
    fun c(type: Class<*>, key: String): Any?
}

class t0_2 : c0_2 {
    @JvmField val values = HashMap<String, Any?>()

    override fun c(type: Class<*>, key: String): Any? = type.cast(values[key])
}
