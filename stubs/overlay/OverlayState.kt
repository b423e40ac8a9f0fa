// Stand-in for the overlay work-around's state (not served).
package overlay

class OverlayState {
    @JvmField var state = 0
}
