// Stand-in for the analytics SDK's consent types and their sources (play-services-measurement, not served).
package consent

enum class ConsentType { AD_STORAGE, ANALYTICS_STORAGE, AD_USER_DATA, AD_PERSONALIZATION }

/** code is the one character a consent string holds per type. */
enum class ConsentSource(@JvmField val code: Char) { UNSET('0'), API('1'), MANIFEST('2'), INITIALIZATION('3') }
