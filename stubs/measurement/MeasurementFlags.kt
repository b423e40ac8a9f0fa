// Stands in for the measurement SDK's feature flags (play-services-measurement, not served): a named flag with its default.
package measurement

class MeasurementFlags(val key: String, val defaultValue: Boolean) {
    companion object {
        @JvmField
        val sessionResetFlag = MeasurementFlags("measurement.session_reset_on_timeout", true)

        @JvmField
        val backgroundSessionFlag = MeasurementFlags("measurement.session.background_flag", true)

        @JvmField
        val sessionReferrerFlag = MeasurementFlags("measurement.session.referrer", true)
    }
}
