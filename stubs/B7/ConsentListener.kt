// Stands in for the Datadog SDK's tracking-consent provider (not served), under its shortened name.
package B7

interface ConsentListener {
    fun getConsent(): X6.ConsentStatus
}
