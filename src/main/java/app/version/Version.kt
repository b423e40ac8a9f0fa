/*
 * Compares versions part by part under a Combiner, padding the shorter list with a shared part
 * whose value is "0". The first index where the parts are not equal decides the result through
 * VersionPart.compareWith. If every index matches, the tails decide, and a missing tail also
 * counts as zero. A "*" part equals any non-null part.
 */
package app.version

import app.adapters.ValueFactory
import app.core2.DialogAction

class Version private constructor(internal val parts: List<VersionPart>, internal val tail: VersionPart?) {
    companion object {
        private val zero = (VersionPart.factory.create(VersionPart.zero) as VersionPart).apply { value = "0" }
        private val partFactory = ValueFactory(3)
        private val listFactory = DialogAction(2)
    }

    internal fun compareWith(other: Version, operator: Combiner): Int {
        val size = maxOf(parts.size, other.parts.size)

        // Example: 1.2 against 1.2.5 compares "0" with "5" at index 2 and returns -1.
        for (index in 0 until size) {
            val thisPart = parts.getOrNull(index) ?: zero
            val otherPart = other.parts.getOrNull(index) ?: zero

            if (thisPart != otherPart) {
                return thisPart.compareWith(otherPart, operator)
            }
        }

        return (this.tail ?: zero).compareWith(other.tail ?: zero, operator)
    }

    override fun equals(other: Any?) = if (other is Version) {
        other.parts == this.parts && other.tail == this.tail
    } else {
        super.equals(other)
    }

    override fun hashCode() = parts.hashCode() * 31 + (tail?.hashCode() ?: 0)
}
