/*
 * Fetches the App Set ID through a Play Services client, waits for it synchronously, logs its
 * scope and returns the ID, or null if the lookup throws.
 */
package io.heap.core.identifier.google

import android.content.Context
import com.google.android.gms.appset.AppSetIdClient
import com.google.android.gms.appset.AppSetIdInfo
import com.google.android.gms.internal.appset.zzr
import com.google.android.gms.tasks.Tasks
import io.heap.core.identifier.VendorIdRetriever
import logging.Logger

/**
 * Helper class for fetching the App Set ID from GMS.
 */
class GoogleVendorIdRetriever : VendorIdRetriever {
    override fun getVendorId(context: Context): String? {
        val appSetIdClient: AppSetIdClient = zzr(context.applicationContext)
        val appSetId: AppSetIdInfo = try {
            val appSetIdInfoTask = appSetIdClient.getAppSetIdInfo()
            // Tasks.await blocks the calling thread until the task completes, so this must run off
            // the main thread; any exception it throws lands in the catch.
            Tasks.await(appSetIdInfoTask)
        } catch (t: Exception) {
            Logger.info("Failed to retrieve vendor (App Set) ID. Returning null.", throwable = t)
            return null
        }

        // Any scope other than 2 is logged as app-level.
        if (appSetId.scope == 2) {
            Logger.trace("Vendor (App Set) ID found with developer-level scope.")
        } else {
            Logger.info("Vendor (App Set) ID found with app-level scope.")
        }

        return appSetId.id
    }
}
