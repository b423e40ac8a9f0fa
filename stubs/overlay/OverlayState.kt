// Stand-in for the overlay work-around's state of a session-recording SDK (not served).
package overlay

class OverlayState {
    @JvmField var state = 0

    fun setState(state: Int) {
        this.state = state
    }
}
