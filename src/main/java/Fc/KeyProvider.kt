package Fc

/** The clock and the preference keys of the stored tokens. */
interface KeyProvider {
    fun now(): Long

    fun getAccessTokenKey(): String

    fun getIgRefreshTokenKey(): String
}
