// Stand-in for compose's pointer-interop dispatch state (private in compose ui; the decompiled code names it
// E.W_2): b is 1 before a gesture starts, 2 while its events go to the view, 3 when the view declined them.
package E

class W_2 {
    @JvmField var b: Int = 1
}
