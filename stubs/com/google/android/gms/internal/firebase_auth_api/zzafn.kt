// Stand-in for Firebase Auth's cached token state and its parse error, under their shortened names
// (firebase-auth is not served).
package com.google.android.gms.internal.firebase_auth_api

import org.json.JSONObject

class zzafn(@JvmField val accessToken: String?, @JvmField val refreshToken: String?, @JvmField val expiresIn: Long) {
    companion object {
        @JvmStatic
        fun zzb(json: String): zzafn {
            val o = JSONObject(json)
            return zzafn(o.optString("access_token", null), o.optString("refresh_token", null), o.optLong("expires_in"))
        }
    }
}

class zzxw(message: String?) : RuntimeException(message)
