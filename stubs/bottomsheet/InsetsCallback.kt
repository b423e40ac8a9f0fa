// Stand-in for the bottom sheet's window-insets state (material's private BottomSheetBehavior fields, not public API).
package bottomsheet

class InsetsCallback(@JvmField val behavior: SheetInsets, @JvmField val updateGestureInset: Boolean)

/** The top, bottom and gesture insets, and which paddings and margins follow the insets. */
class SheetInsets {
    @JvmField var insetTop = 0
    @JvmField var insetBottom = 0
    @JvmField var gestureInsetBottom = 0
    @JvmField var paddingBottomSystemWindowInsets = false
    @JvmField var paddingLeftSystemWindowInsets = false
    @JvmField var paddingRightSystemWindowInsets = false
    @JvmField var marginLeftSystemWindowInsets = false
    @JvmField var marginRightSystemWindowInsets = false
    @JvmField var marginTopSystemWindowInsets = false
    @JvmField var updates = 0

    /** Re-applies the peek height after an inset changed. */
    fun updatePeekHeight() {
        updates++
    }
}
