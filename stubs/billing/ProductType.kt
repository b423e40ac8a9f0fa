// Stand-in for Play Billing's product types (the billing library is not served): the SKU type strings the billing client takes.
package billing

object ProductType {
    const val INAPP = "inapp"
    const val SUBS = "subs"
}
