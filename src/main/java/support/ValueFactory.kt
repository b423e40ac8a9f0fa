package support

import java.security.SecureRandom

/**
 * A value made on first use for its owner (kind 12: the SecureRandom a sampling decision draws from).
 */
class ValueFactory(@JvmField val owner: Any?, @JvmField val kind: Int) : () -> Any? {
    override fun invoke(): Any? = SecureRandom()
}
