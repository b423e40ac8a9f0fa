/*
 * Immutable request holding captured targets and touch coordinates; toString prints it under the
 * name Request.
 */
package app.replay3

import app.core5.MultiTypeHolder

data class TouchRequest(@JvmField val capturedTargetsList : MultiTypeHolder, @JvmField val touchX : Int, @JvmField val touchY : Int) {
    override fun toString(): String =
        "Request(capturedTargetsList=$capturedTargetsList, touchX=$touchX, touchY=$touchY)"
}
