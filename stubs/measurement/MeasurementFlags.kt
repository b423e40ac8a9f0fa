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

        @JvmField
        val TRIGGERS = MeasurementFlags("measurement.triggers", false)

        @JvmField
        val LOG_BACKGROUND_TIME = MeasurementFlags("measurement.log_background_time", false)
    }
}
