/*
 * Pairs a finished result with the handler to run on cancellation. Equality and hashing cover both
 * fields, so the same result paired with two different handler objects counts as two distinct
 * values.
 */
package app.coroutines

internal class CompletedWithCancellation(onCancellation: Function1<Throwable, Unit>, result: Any?) {
    @JvmField
    val result: Any? = result

    @JvmField
    val onCancellation: Function1<Throwable, Unit> = onCancellation

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CompletedWithCancellation) return false
        if (result != other.result) return false
        if (onCancellation != other.onCancellation) return false
        return true
    }

    /**
     * A null result contributes 0, so the hash reduces to the handler's own hashCode.
     */
    override fun hashCode(): Int = (result?.hashCode() ?: 0) * 31 + onCancellation.hashCode()

    override fun toString(): String = "CompletedWithCancellation(result=$result, onCancellation=$onCancellation)"
}
