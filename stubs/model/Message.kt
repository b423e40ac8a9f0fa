// Stand-in for the survey SDK's bridge message (com.solraren.android.survey.bridge.Message), not served.
package model

import kotlinx.serialization.MissingFieldException

class Message(seenMask: Int, message: String?) {
    val message: String = if (seenMask and 1 == 0 || message == null) {
        throw MissingFieldException("message", "com.solraren.android.survey.bridge.Message")
    } else message
}
