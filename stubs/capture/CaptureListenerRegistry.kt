// Stand-in for the session-replay SDK's listener registry (not served): the listeners added to it.
package capture

class CaptureListenerRegistry {
    @JvmField
    val listeners = ArrayList<CaptureListener>()
}
