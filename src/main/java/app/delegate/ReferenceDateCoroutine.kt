package app.delegate

import java.util.Date

/**
 * SourceDispatchAction runs this in mode 0 for each null pending item.
 */
class ReferenceDateCoroutine(
    val timestamp: Date
) {
    suspend operator fun invoke() {
        // only null listener entries reach this point
        throw NullPointerException()
    }
}
