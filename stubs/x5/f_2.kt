// Stand-in for an unserved replay SDK's named reusable slot, under the decompiled short name: one object kept for reuse
// under a name.
package x5

class f_2(@JvmField val name: String) {
    @JvmField var value: Any? = null
}
