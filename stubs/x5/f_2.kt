// Stand-in for an unserved replay SDK's named reusable slot, under the decompiled short name (no member is called).
package x5

class f_2(@JvmField val name: String)
