/*
 * Serves currentRandom by casting the value from a ThreadLocalDefaults holder's get() to Random.
 */
package util.random

import app.quarara.lifecycle.ThreadLocalDefaults
import java.util.Random

class ThreadLocalRandomSource : RandomSource() {
    @JvmField
    val randomHolder = ThreadLocalDefaults(3)

    override fun currentRandom(): Random = randomHolder.get() as Random
}
