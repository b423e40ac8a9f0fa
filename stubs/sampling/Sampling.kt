// Stand-in for the monitoring SDK's sample-rate holder and random source (Datadog internals, not served).
package sampling

import java.security.SecureRandom

/** A sample rate; kinds 1 and 2 also tell that a rate below 0 or above 100 was clamped. */
class RateHolder(@JvmField val value: Float, private val kind: Int) : () -> String {
    override fun invoke(): String = when (kind) {
        1 -> "Sample rate $value is below 0, so 0 is used."
        2 -> "Sample rate $value is above 100, so 100 is used."
        else -> "Sample rate $value"
    }
}

class RandomSupplier private constructor() : () -> SecureRandom {
    override fun invoke(): SecureRandom = SecureRandom()

    companion object {
        @JvmField
        val instance = RandomSupplier()
    }
}
