// Stand-in for the session-replay SDK's screen information taken with a snapshot (not served).
package app.views

import geometry.ScreenBounds

data class CaptureMetadata(
    val bounds: ScreenBounds,
    val orientation: Int,
    val density: Float,
    val backgroundColor: String?,
)
