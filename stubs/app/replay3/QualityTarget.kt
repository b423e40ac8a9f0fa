// Stand-in for the session-replay SDK's quality-change target (not served): told the image quality to use.
package app.replay3

class QualityTarget {
    @Volatile var quality: Any? = null

    fun onQualityChanged(quality: Any?) {
        this.quality = quality
    }
}
