// Stand-in for kotlin-reflect's internal Name (the decompiled code names it Ke.f_2): a declaration's simple name.
package Ke

data class f_2(@JvmField val name: String)
