/*
 * The service sends one request to the backend's acceptLandlordInvite endpoint and reports the
 * outcome later through a callback. The query carries the caller's ID token and the invite's owner
 * ID, renter ID and redemption token.
 */
package inviterepo

import app.actions.ActionError
import app.actions.Empty
import app.callbacks.BaseApplication
import com.google.firebase.auth.FirebaseAuth
import invitation.InvitationPayload
import java.io.IOException
import java.util.concurrent.TimeUnit
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

/** Accepts a landlord's invite for the signed-in renter. */
class ApartmentService {
    val auth: FirebaseAuth = FirebaseAuth.getInstance()

    /** Answers [callback] with Empty when the backend accepted the invite, else with an ActionError. */
    fun acceptInvite(idToken: String, invite: InvitationPayload, callback: (Any?) -> Any?) {
        val url = BaseApplication.API_URL + "/acceptLandlordInvite?ownerID=" + invite.ownerID +
            "&redemptionToken=" + invite.redemptionToken + "&renterID=" + invite.renterID + "&idToken=" + idToken
        // A new client with a 60-second read timeout is built for each call, and enqueue runs the
        // callbacks on OkHttp's worker thread.
        OkHttpClient.Builder().readTimeout(60L, TimeUnit.SECONDS).build()
            .newCall(Request.Builder().url(url).build())
            .enqueue(object : Callback {
                override fun onFailure(call: Call, e: IOException) {
                    // Network failures such as timeouts pass on the exception's message.
                    callback(ActionError(e.message))
                }

                override fun onResponse(call: Call, response: Response) {
                    // The use block closes the response after the callback, and any unsuccessful
                    // status becomes an ActionError carrying the HTTP message.
                    response.use { callback(if (it.isSuccessful) Empty else ActionError(it.message)) }
                }
            })
    }
}
