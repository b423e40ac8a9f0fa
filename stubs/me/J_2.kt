// Stand-in for kotlin-reflect's internal SourceElement (the decompiled code names it me.J_2): where a declaration came from; X0 is "no source".
package me

interface J_2 {
    companion object {
        @JvmField val X0: J_2 = object : J_2 {}
    }
}
