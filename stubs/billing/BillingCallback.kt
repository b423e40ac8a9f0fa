// Stand-in for the Facebook SDK's after-query purchase logger (a lambda of a later SDK release than the one served): once the purchases are queried, the collected purchases are logged and cleared.
package billing

import android.content.Context
import com.facebook.appevents.iap.InAppPurchaseBillingClientWrapper
import com.facebook.appevents.iap.InAppPurchaseLoggerManager

class BillingCallback(val context: Context, val billingClientVersion: Int, val kind: Int) : Runnable {
    override fun run() {
        val purchases = InAppPurchaseBillingClientWrapper.purchaseDetailsMap
        InAppPurchaseLoggerManager.filterPurchaseLogging(purchases, InAppPurchaseBillingClientWrapper.skuDetailsMap)
        purchases.clear()
    }
}
