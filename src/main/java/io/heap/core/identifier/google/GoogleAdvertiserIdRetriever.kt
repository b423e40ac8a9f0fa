package io.heap.core.identifier.google

import android.content.Context
import com.google.android.gms.ads.identifier.AdvertisingIdClient
import io.heap.core.identifier.AdvertiserIdRetriever
import logging.Logger

/**
 * Helper class for fetching an advertising id from GMS.
 */
class GoogleAdvertiserIdRetriever : AdvertiserIdRetriever {
    /**
     * Method for retrieving an advertising identifier from Google Play Services. Returns null if
     * the identifier cannot be retrieved.
     */
    override fun getAdvertiserId(context: Context): String? {
        // Blocking call. Any exception, such as Play Services being unavailable or a main-thread
        // call, is logged and yields null.
        val adId = try {
            AdvertisingIdClient.getAdvertisingIdInfo(context).id
        } catch (e: Exception) {
            Logger.info("Failed to retrieve advertiser ID. Returning null.", throwable = e)
            null
        }

        // This value is only logged; it is still returned unchanged.
        if (adId == "00000000-0000-0000-0000-000000000000") {
            Logger.debug(
                "Ad ID is 00000000-0000-0000-0000-000000000000. " +
                    "This happens on API level 33 when the " +
                    "com.google.android.gms.permission.AD_ID permission is not declared. " +
                    "It is also possible the user has set limitAdTrackingEnabled to true."
            )
        }

        return adId
    }
}
