// Stand-in for compose's pointer-interop dispatch state (private in compose ui): dispatchToView is 1 before a gesture
// starts, 2 while its events go to the view, 3 when the view declined them.
package E

class PointerInteropState {
    @JvmField var dispatchToView: Int = 1
}
