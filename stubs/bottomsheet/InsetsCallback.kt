// Stand-in for the bottom sheet's window-insets state (material's private BottomSheetBehavior fields, not public API).
package bottomsheet

class InsetsCallback(@JvmField val behavior: SheetInsets, @JvmField val updateGestureInset: Boolean)

/** v: top inset; u: bottom system-window inset; l: gesture inset; n..t: which paddings and margins follow the insets. */
class SheetInsets {
    @JvmField var v = 0
    @JvmField var u = 0
    @JvmField var l = 0
    @JvmField var n = false
    @JvmField var o = false
    @JvmField var p = false
    @JvmField var r = false
    @JvmField var s = false
    @JvmField var t = false
    @JvmField var updates = 0

    /** Re-applies the peek height after an inset changed. */
    fun K() {
        updates++
    }
}
