package app.support

/** The clock and the preference keys of the stored tokens. */
interface MeasurementService {
    fun now(): Long

    fun getAccessTokenKey(): String

    fun getIgRefreshTokenKey(): String
}
