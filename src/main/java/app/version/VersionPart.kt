package app.version

import app.adapters.ValueFactory
import app.core2.DialogAction

internal class VersionPart(var value: String? = null) {
    companion object {
        val factory = ValueFactory(3)
        val zero = DialogAction(1)
    }

    /**
     * "*" on either side matches anything and compares as equal.
     */
    fun compareWith(other: VersionPart, operator: Combiner) = if (value == "*" || other.value == "*") {
        0
    } else if (value == null && other.value == null) {
        0
    } else {
        // A missing part counts as the lowest value for greater-than checks and as the highest otherwise
        val v1 = value ?: when (operator) {
            Combiner.GREATER_THAN, Combiner.GREATER_THAN_EQUAL -> "0"
            else -> "99999999999"
        }
        // A missing other part is always "0", whatever the operator.
        val v2 = other.value ?: "0"

        // Numeric when both parse as Int. Otherwise a string comparison, so "10" sorts before
        // "9a". "99999999999" is outside Int range and always takes the string path.
        try {
            v1.toInt().compareTo(v2.toInt())
        } catch (exception: NumberFormatException) {
            v1.compareTo(v2)
        }
    }

    override fun equals(other: Any?) = if (other is VersionPart) {
        when {
            other.value == this.value -> true
            // "*" equals any non-null part, but not a missing one.
            other.value == "*" && this.value != null || this.value == "*" && other.value != null -> true
            else -> false
        }
    } else {
        false
    }

    // "*" equals every non-null part, so all non-null parts share one hash code.
    override fun hashCode() = if (value == null) 0 else 1
}
