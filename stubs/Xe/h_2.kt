// Stand-in for kotlin-reflect's internal deserialization components (the decompiled code names it Xe.h_2): the storage manager declarations are computed with.
package Xe

class h_2(@JvmField val a: Any?)
