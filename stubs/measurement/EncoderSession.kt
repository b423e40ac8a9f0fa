// Stand-in for the measurement SDK's delayed task (play-services-measurement, not served): the scheduled run it holds
// can be cancelled.
package measurement

import java.util.concurrent.Future

class EncoderSession {
    @Volatile
    var scheduled: Future<*>? = null

    fun cancel() {
        scheduled?.cancel(false)
        scheduled = null
    }
}
