/*
 * Holds the three configurable Session Replay privacy levels and treats every other setting as
 * fixed. equals compares only the three levels, hashCode mixes them with constant parts for the
 * fixed settings, and toString prints the fixed values next to them. Because the fixed parts are
 * constants, any two equal instances also hash equally.
 */
package app.replay.wrappers

import app.enums.EnumValues
import com.datadog.android.sessionreplay.ImagePrivacy
import com.datadog.android.sessionreplay.TextAndInputPrivacy
import com.datadog.android.sessionreplay.TouchPrivacy

class NorlaVoConfiguration(
    val imagePrivacy: ImagePrivacy,
    val touchPrivacy: TouchPrivacy,
    val textAndInputPrivacy: TextAndInputPrivacy
) {

    override fun equals(other: Any?): Boolean {
        if (this === other) {
            return true
        }
        if (other !is NorlaVoConfiguration) {
            return false
        }
        if (imagePrivacy != other.imagePrivacy) {
            return false
        }
        if (touchPrivacy != other.touchPrivacy) {
            return false
        }
        if (textAndInputPrivacy != other.textAndInputPrivacy) {
            return false
        }
        return true
    }

    override fun hashCode(): Int {
        // The fixed settings (MASK privacy stored as 2, two empty lists, 100% sample rate,
        // two enabled flags) are hashed together with the configurable privacy levels.
        var result = ((EnumValues.hashOf(2) * 31 + 1) * 31 + 1) * 31
        result = (100.0f.hashCode() + result) * 31
        // 1231 is the hash of true, which is the value each enabled flag contributes.
        result = ((imagePrivacy.hashCode() + result) * 31 + 1231) * 31
        result = (touchPrivacy.hashCode() + result) * 31
        result = ((textAndInputPrivacy.hashCode() + result) * 31 + 1231) * 31
        // The SystemRequirements.DEFAULT hash is added last, so every instance gets the same
        // offset.
        return SystemRequirements.DEFAULT.hashCode() + result
    }

    override fun toString(): String {
        // Serves both list fields, which always print as empty lists.
        val emptyItems = emptyList<Any>()
        return "NorlaVoConfiguration(customEndpointUrl=null, privacy=MASK, customMappers=" + emptyItems +
            ", customOptionSelectorDetectors=" + emptyItems +
            ", sampleRate=100.0, imagePrivacy=" + imagePrivacy +
            ", startRecordingImmediately=true, touchPrivacy=" + touchPrivacy +
            ", textAndInputPrivacy=" + textAndInputPrivacy +
            ", dynamicOptimizationEnabled=true, systemRequirementsConfiguration=" + SystemRequirements.DEFAULT +
            ")"
    }
}
