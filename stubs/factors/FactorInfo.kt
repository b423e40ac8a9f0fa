// Stand-in for Firebase Auth's multi-factor entries (firebase-auth is not served).
package factors

import org.json.JSONObject

class PhoneFactorInfo(@JvmField val uid: String, @JvmField val phoneNumber: String?) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): PhoneFactorInfo = PhoneFactorInfo(json.optString("uid"), json.optString("phoneNumber"))
    }
}

class TotpFactorInfo(@JvmField val uid: String) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): TotpFactorInfo = TotpFactorInfo(json.optString("uid"))
    }
}
