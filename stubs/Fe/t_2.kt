// Stand-in for kotlin-reflect's internal enum-entry proto (the decompiled code names it Fe.t_2): the entry's name index.
package Fe

class t_2(@JvmField val name: Int)
