/*
 * Supplies one of two fixed Session Replay log messages as a String producer that is evaluated
 * only when invoked; the private constructor limits instances to the two companion constants.
 */
package app.replay.wrappers

import kotlin.jvm.functions.Function0

class NorlaVoMessage private constructor(
    private val kind: Int  // 0 = alreadyEnabled, 1 = unsupportedSystem
) : Function0<String> {

    override operator fun invoke(): String =
        when (kind) {
            0 -> "Session Replay is already enabled and does not support multiple instances. The existing instance will continue to be used."
            else -> "Session replay is disabled because the system doesn't meet the minimum Session Replay requirements"
        }

    companion object {
        val ALREADY_ENABLED: NorlaVoMessage = NorlaVoMessage(0)
        val UNSUPPORTED_SYSTEM: NorlaVoMessage = NorlaVoMessage(1)
    }
}
