/*
 * One class serves three callbacks, and each casts the untyped owner to a different type. onResult
 * expects a TenantScreeningReview, parseResourceHashes a CoreLogger, and onErrorResponse a
 * TaskCompleteListener whose target is a TenantScreeningPayment. An instance therefore works only
 * for the callback that matches its owner, and the others throw ClassCastException. Network errors
 * re-enable the submit button and either continue the screening flow or show a dialog.
 */
package app.network.callbacks

import com.TelleTor.TelleTor2.R
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningReview
import com.android.volley.VolleyError
import com.google.gson.JsonParseException
import com.google.gson.JsonParser
import corelogging.CoreLogger
import java.io.UnsupportedEncodingException
import org.json.JSONException
import org.json.JSONObject
import app.clicks.TaskCompleteListener
import app.listeners.AppLogger
import app.callbacks.DialogHelper
import sdk.SdkCore.NetworkInfo
import logapi.LogTarget
import deserialization.ParseErrorMessage
import com.android.volley.Response
import deserialization.ModelParser

class ScreeningCallback(@JvmField val owner: Any?) : Response.ErrorListener, PricedVerificationCallback, ModelParser {

    constructor(internalLogger: CoreLogger) : this(internalLogger as Any)

    override fun onResult(success: Boolean?, messages: io.sentry.internal.debugmeta.c_2) {
        val review = owner as TenantScreeningReview
        review.helpButton.isEnabled = true
        // A success of true picks messages.b; false or null picks messages.c.
        review.pendingAction = String.format(
            review.getString(R.string.buyer_help_error),
            if (success == true) messages.b as String else messages.c as String,
        )
    }

    override fun onFailure() {}

    // Null-contract: returns null on JsonParseException
    override fun parseResourceHashes(model: Any?): Any? {
        val str = model as String
        try {
            // Gson's asJsonObject throws IllegalStateException for a non-object value; wrapping it
            // lets one catch handle both that case and malformed text.
            return try {
                NetworkInfo.fromJson(JsonParser.parseString(str).asJsonObject)
            } catch (e: IllegalStateException) {
                throw JsonParseException("Unable to parse json into type NetworkInfo", e)
            }
        } catch (e: JsonParseException) {
            val list = listOf(*arrayOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY))
            val d = ParseErrorMessage(str, 2)
            (owner as CoreLogger).log(5, list, d, e, emptyMap())
            return null
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        val listener = owner as TaskCompleteListener
        val payment = listener.target as TenantScreeningPayment
        val payment2 = listener.target as TenantScreeningPayment
        // The button is re-enabled before parsing, so it is usable again whichever branch follows.
        payment.submitButton.isEnabled = true
        try {
            // A null networkResponse throws NullPointerException, which the final catch turns into
            // the retry dialog.
            val json = String(error.networkResponse.data, Charsets.UTF_8)

            // Only errorCode 203054 continues the flow: a pending request is submitted if there is
            // one, and otherwise screening starts. Any other code shows the payment error dialog.
            if (JSONObject(json).getInt("errorCode") == 203054) {
                if (payment2.hasPendingRequest) {
                    payment2.submitPendingRequest()
                } else {
                    payment2.startScreening()
                }
            } else {
                payment2.logger.showDialog(payment2, true, false, payment2.getString(R.string.dialog_payment_error_title), payment2.getString(R.string.OK_LABEL), null)
            }
        } catch (e1: UnsupportedEncodingException) {
            payment2.logger.showDialog(payment2, true, false, payment2.getString(R.string.dialog_gen_error_title), payment2.getString(R.string.buyer_help_payment_error), null)
            e1.printStackTrace()
            AppLogger()
            AppLogger.logException(e1)
        } catch (e1: JSONException) {
            // Reached on a malformed body or a missing errorCode key; it shows the missing-fields
            // dialog.
            PaymentJsonUtils.logAndReport(e1, e1)
            payment2.logger.showDialog(payment2, true, false, payment2.getString(R.string.dialog_gen_error_title), payment2.getString(R.string.screening_missing_fields), null)
        } catch (e1: Exception) {
            DialogHelper.showRetryDialog(payment2)
        }
    }
}
