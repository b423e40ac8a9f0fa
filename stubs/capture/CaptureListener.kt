// Stand-in for the session-replay SDK's capture listener (not served).
package capture

interface CaptureListener
