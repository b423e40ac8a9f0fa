/*
 * Finds advertiser ID providers through ServiceLoader and stores at most one retrieved ID on the
 * shared DeviceInfoCollector, or null when there are zero or several providers. If the ten-second
 * timeout runs out first, nothing is written. The task must finish before deviceInfo is first
 * read, because that property copies advertiserId only once.
 */
package qd

import io.heap.core.identifier.AdvertiserIdRetriever
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import java.util.NoSuchElementException
import java.util.ServiceLoader
import vd.Logger

internal class AdvertiserIdTask(private val collector: DeviceInfoCollector) {

    suspend operator fun CoroutineScope.invoke() {
        // The lookup is abandoned after ten seconds
        withTimeoutOrNull(10000L) {
            val services = ServiceLoader.load(AdvertiserIdRetriever::class.java, this.javaClass.classLoader)

            // Two or more providers are treated as ambiguous, so none of them is asked.
            if (services.count() > 1) {
                collector.advertiserId = null

                Logger.w("More than one Heap advertiser ID provider was found. Advertiser ID will not be captured. Make sure that only one Heap advertiser ID provider is included in your project.")
                Logger.d { services.toString() }
            } else {
                var advertiserId: String? = null

                try {
                    // first() throws on an empty loader, and the catch below turns that into a
                    // null ID.
                    advertiserId = services.first()?.apply {
                        Logger.w("Heap advertiser ID provider found. Attempting to retrieve advertiser ID from ${this.javaClass.name}.")
                    }?.getAdvertiserId(collector.context)
                } catch (e: NoSuchElementException) {
                    Logger.w("No Heap advertiser ID provider found. Advertiser ID will not be captured.")
                }

                collector.advertiserId = advertiserId
            }
        }
    }
}
