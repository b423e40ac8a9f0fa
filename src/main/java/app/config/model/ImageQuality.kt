/*
 * Enum of three presets, each pairing an image quality factor with a frame rate; toString adds
 * both and the ordinal.
 */
package app.config.model

enum class ImageQuality constructor(val imageQuality: Float, val fps: Int) {
    LOW(2.0f, 5),
    MEDIUM(1.5f, 10),
    HIGH(1.0f, 10);

    companion object {
        /**
         * Evaluates to "medium".
         */
        val mediumName = MEDIUM.name.lowercase()
    }

    override fun toString(): String {
        return "$name (FPS=$fps ImageQuality=$imageQuality(${ordinal}))"
    }
}
