/*
 * Builds one of four results from a single integer, chosen by caseIndex: a log message naming its
 * type, a mask choice, a ScrollState starting there, or an error message.
 */
package app.recording2

import androidx.compose.foundation.ScrollState
import kotlin.jvm.internal.Lambda
import app.replay3.Mask
import app.replay3.PendingMask
import strings.StringUtils

class IndexLambda(val firstArg: Int, val caseIndex: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> "Storing PendingIntent data. Type = " + StringUtils.typeName(firstArg)
            // Only the value 1 leaves the mask pending. Every other value forces a mask.
            1 -> if (firstArg == 1) PendingMask else Mask("Force")
            2 -> ScrollState(firstArg)
            else -> "Failed to get drawable from layer - invalid index passed: $firstArg"
        }
    }
}
