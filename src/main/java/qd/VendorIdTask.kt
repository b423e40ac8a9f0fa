/*
 * Finds vendor ID providers through ServiceLoader and stores at most one retrieved ID as vendorId
 * on the shared DeviceInfoCollector, or null when there are zero or several providers. On the
 * ten-second timeout nothing is written. The task must finish before deviceInfo is first read,
 * because that property copies vendorId into setDeviceId only once.
 */
package qd

import io.heap.core.identifier.VendorIdRetriever
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.withTimeoutOrNull
import java.util.NoSuchElementException
import java.util.ServiceLoader
import vd.Logger

internal class VendorIdTask(private val collector: DeviceInfoCollector) {

    suspend operator fun CoroutineScope.invoke() {
        // The lookup is abandoned after ten seconds
        withTimeoutOrNull(10000L) {
            val services = ServiceLoader.load(VendorIdRetriever::class.java, this.javaClass.classLoader)

            // Several providers are ambiguous, so none of them is asked.
            if (services.count() > 1) {
                collector.vendorId = null

                Logger.w("More than one Heap vendor ID provider was found. Vendor ID will not be captured. Make sure that only one Heap vendor ID provider is included in your project.")
                Logger.d { services.toString() }
            } else {
                var vendorId: String? = null

                try {
                    // An empty loader makes first() throw, which is caught below as a null ID.
                    vendorId = services.first()?.apply {
                        Logger.w("Heap vendor ID provider found. Attempting to retrieve vendor ID from ${this.javaClass.name}.")
                    }?.getVendorId(collector.context)
                } catch (e: NoSuchElementException) {
                    Logger.w("No Heap vendor ID provider found. Vendor ID will not be captured.")
                }

                collector.vendorId = vendorId
            }
        }
    }
}
