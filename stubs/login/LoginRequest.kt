// Stand-in for facebook-login's internal login request, logger and helpers (internal API of the served
// library, not callable from outside it).
package login

import android.app.Activity
import android.os.Bundle
import android.os.Parcel
import android.os.Parcelable
import com.facebook.FacebookSdk
import com.facebook.appevents.InternalAppEventsLogger

class LoginRequest(
    @JvmField val permissions: Set<String>,
    @JvmField val applicationId: String,
    @JvmField val authId: String,
    @JvmField val nonce: String,
    @JvmField val codeVerifier: String,
    @JvmField val codeChallenge: String,
    @JvmField val codeChallengeMethod: Int,
    @JvmField val clientToken: String,
    @JvmField val graphDomain: String,
) : Parcelable {
    @JvmField var reauthorize = false
    @JvmField var extraId: String? = null
    @JvmField var resetRequested = false
    @JvmField var familyLogin = false
    @JvmField var skipRequested = false
    @JvmField val defaultAudience = "friends"
    @JvmField val targetApp: String? = "facebook"
    @JvmField val loginBehavior = "NATIVE_WITH_FALLBACK"

    override fun describeContents(): Int = 0

    /**
     * Only permissions, application id, auth id and nonce are written, whereas facebook-login's
     * request parcels all of its fields.
     */
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeStringList(permissions.toList())
        dest.writeString(applicationId)
        dest.writeString(authId)
        dest.writeString(nonce)
    }
}

class LoginEventsLogger(
    @JvmField val facebookVersion: String?,
    @JvmField val eventsLogger: InternalAppEventsLogger,
)

class LoggerProvider {
    fun getLogger(activity: Activity): LoginEventsLogger? =
        LoginEventsLogger(FacebookSdk.getSdkVersion(), InternalAppEventsLogger(activity, FacebookSdk.getApplicationId()))
}

object LoginSupport {
    @JvmField
    val loggerProvider = LoggerProvider()

    @JvmStatic
    fun newLoggingBundle(authId: String): Bundle = Bundle().apply {
        putLong("1_timestamp_ms", System.currentTimeMillis())
        putString("0_auth_logger_id", authId)
    }

    /** Logs the outcome of a login attempt under the request's logger id. */
    @JvmStatic
    fun logLoginResult(activity: Activity, code: Int, extras: Map<String, String>?, error: Exception?, wasLoginActivityTried: Boolean, request: LoginRequest) {
        // Extras and wasLoginActivityTried are ignored here, unlike facebook-login, whose
        // completion log also records the extras.
        val bundle = newLoggingBundle(request.authId)
        bundle.putInt("2_result", code)
        if (error?.message != null) bundle.putString("5_error_message", error.message)
        loggerProvider.getLogger(activity)?.eventsLogger?.logEventImplicitly("fb_mobile_login_complete", bundle)
    }
}
