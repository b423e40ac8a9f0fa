// Stands in for the Datadog SDK's tracking-consent values (not served), under their shortened name.
package X6

enum class ConsentStatus {
    GRANTED,
}
