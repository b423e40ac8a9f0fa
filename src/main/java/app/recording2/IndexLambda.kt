package app.recording2

import drawables.IndexedDrawable
import kotlin.jvm.internal.Lambda
import app.replay3.Mask
import masking.MaskAll
import strings.StringUtils

/**
 * Chooses a result from the integer argument according to caseIndex. Any caseIndex above 2 returns
 * the invalid-index message.
 */
class IndexLambda(val firstArg: Int, val caseIndex: Int) : Lambda<Any?>(0), Function0<Any?> {
    override fun invoke(): Any? {
        return when (caseIndex) {
            0 -> "Storing PendingIntent data. Type = " + StringUtils.typeName(firstArg)
            // Only the value 1 selects Mask. Every other value forces MaskAll.
            1 -> if (firstArg == 1) Mask else MaskAll("Force")
            2 -> IndexedDrawable(firstArg)
            else -> "Failed to get drawable from layer - invalid index passed: $firstArg"
        }
    }
}
