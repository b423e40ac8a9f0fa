// Stand-in for Firebase Auth's stored-user record and its parts (firebase-auth is not served).
package account

import com.google.firebase.FirebaseApp
import org.json.JSONObject

class UserProfileInfo(@JvmField val app: FirebaseApp, @JvmField val userInfos: List<Any?>) {
    @JvmField var tokenState: Any? = null
    @JvmField var anonymous: Boolean? = null
    @JvmField var version: String? = "2"
    @JvmField var metadata: UserMetadata? = null
    @JvmField var multiFactorInfo: List<Any?> = emptyList()

    fun setMultiFactorInfo(parts: List<Any?>) {
        multiFactorInfo = parts
    }
}

object UserInfoParser {
    @JvmStatic
    fun parse(json: String): JSONObject = JSONObject(json)
}

class UserMetadata(@JvmField val lastSignInTimestamp: Long, @JvmField val creationTimestamp: Long) {
    companion object {
        @JvmStatic
        fun fromJson(json: JSONObject): UserMetadata? =
            UserMetadata(json.optLong("lastSignInTimestamp"), json.optLong("creationTimestamp"))
    }
}
