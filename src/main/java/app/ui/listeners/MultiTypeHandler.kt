/*
 * Routes many unrelated callbacks through one class, where the public target field holds the
 * object each method works on and kind picks the branch in onResponse(Call, Response),
 * onFailure(Call, IOException) and toString. Each method casts target to the type it needs, so
 * callers must build each instance around the right object, and a mismatch throws
 * ClassCastException. The groups are: notification-bundle readers (getString, getBoolean,
 * getInteger, getJSONArray, getLocalizedString, analyticsParams); measurement session tracking
 * (updateSession and refreshSessionIfExpired feed beginSession); decimal arithmetic on an
 * IRadixMath engine (selectOperand, refineValue, the engine call and clampValue, in that order);
 * Diffie-Hellman key generation (init, then generateKeyPair); pooled bitmap downscaling; and
 * screen callbacks that move results onto activities. The arithmetic methods share flag state by
 * writing into a copied EContext and merging it back into the caller's context at the end.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.ui.listeners

import android.app.ActivityManager
import android.content.Intent
import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.BaseBundle
import android.os.Build
import android.os.Bundle
import android.os.SystemClock
import android.text.TextUtils
import android.widget.Toast

import androidx.appcompat.app.AppCompatDelegateImpl
import androidx.credentials.exceptions.GetCredentialProviderConfigurationException
import androidx.credentials.exceptions.NoCredentialException

import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket
import com.TelleTor.TelleTor2.AutoPay.AutoPayList
import com.TelleTor.TelleTor2.Documents.LeasePreview
import com.TelleTor.TelleTor2.LoginSignUp.SignUp
import com.TelleTor.TelleTor2.Repair.Maintenance
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningVerifyIdentity
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity
import com.google.android.gms.internal.measurement.zznv
import com.google.android.gms.internal.measurement.zzps
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuthUserCollisionException

import android.content.ContentProvider
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.android.core.BuildInfoProvider
import io.sentry.NoOpLogger

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.bouncycastle.crypto.AsymmetricCipherKeyPair
import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator
import org.bouncycastle.crypto.KeyGenerationParameters
import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import java.io.IOException
import java.security.SecureRandom
import java.util.Arrays
import java.util.Collections
import java.util.MissingFormatArgumentException

import tasks2.TaskRunnable
import app.replay3.NamedProvider
import androidx.appcompat.app.AppCompatDelegateImpl.PanelFeatureState
import com.google.firebase.auth.AuthResult
import app.network.callbacks.VerificationCallback
import callbacks.ValueListener
import app.listeners.AppLogger
import common.QueueNode
import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.firebase.database.DatabaseError
import com.google.firebase.database.FirebaseDatabase
import kotlinx.coroutines.flow.Flow
import app.verification.OnVerifiedCallback
import app.callbacks.DialogHelper
import app.list.CheckBoxClickListener
import org.bouncycastle.crypto.params.DHKeyGenerationParameters
import org.bouncycastle.crypto.params.DHPrivateKeyParameters
import org.bouncycastle.crypto.params.DHPublicKeyParameters
import app.capture3.LeaseSigningCompleteListener
import measurement.MeasurementFlags
import measurement.MeasurementService
import measurement.SessionTracker
import androidx.appcompat.view.menu.MenuBuilder
import androidx.appcompat.view.menu.MenuPresenter
import com.upokecenter.numbers.IRadixMath
import com.upokecenter.numbers.EInteger
import com.upokecenter.numbers.FastInteger
import numbers.NumberArithmetic
import com.upokecenter.numbers.EContext
import payments.AutoPayRequest
import app.clicks.PlaidAccessTokenCallback
import rendering.RenderSettings
import rendering.ScaleSpec
import rendering.Tracing
import rentalapply.RentalPacketRequest
import app.network.callbacks.PaymentJsonUtils
import com.android.volley.Response.Listener as JsonResponseListener
import streams.StreamAdapter
import app.support.appendStringChar
import app.tasks.TaskCompleteListener

class MultiTypeHandler : NumberArithmetic, NamedProvider, MenuPresenter.Callback, ValueListener, Callback,
    VerificationCallback, AsymmetricCipherKeyPairGenerator, Continuation<Any, Any>, JsonResponseListener<JSONObject>, OnVerifiedCallback {

    /**
     * Chosen once in the constructor and never changed; the Flow constructor fixes it at 10 and
     * the Bundle constructor at 14.
     */
    @JvmField
    val kind: Int

    /**
     * Each method casts this to its own expected type; init overwrites it with the key-generation
     * parameters, and the Bundle constructor stores a copy rather than the caller's bundle.
     */
    @JvmField
    var target: Any? = null

    companion object {

        /**
         * Used only to shorten keys in warning messages, e.g. "gcm.n.title" becomes "title"; other
         * keys come back unchanged.
         */
        @JvmStatic
        fun removePrefix(key: String): String {
            return if (key.startsWith("gcm.n.")) {
                key.substring("gcm.n.".length)
            } else {
                key
            }
        }

        /**
         * True when either "gcm.n.e" or "gcm.notification.e" holds exactly the string "1"; a
         * missing key or any other value gives false.
         */
        @JvmStatic
        fun isTrue(bundle: Bundle): Boolean {
            return "1" == bundle.getString("gcm.n.e") || "1" == bundle.getString("gcm.n.e".replace("gcm.n.", "gcm.notification."))
        }

        /**
         * The arithmetic methods run the engine against this copy so its flags can be filtered
         * before clampValue merges them into the caller's context; null stays null.
         */
        @JvmStatic
        fun copyOf(context: EContext?): EContext? {
            if (context != null) {
                return context.Copy()
            }
            return context
        }
    }

    /**
     * target stays null here until it is assigned through the field or by init.
     */
    constructor(kind: Int, flag: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * flow() returns the adapter built here, which also receives this handler.
     */
    constructor(networkFlow: Flow<*>) {
        this.kind = 10
        this.target = StreamAdapter(1, networkFlow, this)
    }

    /**
     * Kind 17 holds a build-info provider with a no-op logger; every other kind starts with an
     * empty HashSet, which drawScaledBitmap uses as its bitmap pool.
     */
    constructor(kind: Int) {
        this.kind = kind
        this.target = when (kind) {
            17 -> BuildInfoProvider(NoOpLogger.getInstance())
            else -> HashSet<Any>()
        }
    }

    /**
     * The getString family and analyticsParams read this copy, so later changes to the caller's
     * bundle do not reach them.
     */
    constructor(bundle: Bundle) {
        this.kind = 14
        this.target = Bundle(bundle)
    }

    /**
     * Uses the wall clock at the moment of the call. If the session has timed out, the new-session
     * flag is set; a session starts at once only when this process reports foreground importance,
     * otherwise the flag waits for the next updateSession.
     */
    fun refreshSessionIfExpired() {
        val tracker = target as SessionTracker
        tracker.checkOnWorkerThread()
        val preferences = tracker.preferences()
        val service = tracker.service as MeasurementService
        if (preferences.isSessionTimedOut(System.currentTimeMillis())) {
            tracker.preferences().startNewSession.set(true)
            val info = ActivityManager.RunningAppProcessInfo()
            ActivityManager.getMyMemoryState(info)
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                tracker.logger().verbose.log("Detected application was in foreground")
                beginSession(System.currentTimeMillis(), false)
            }
        }
    }

    /**
     * Marks a new session when the timeout has passed at timestamp, and refreshes the service
     * client only when both zzps.zza() and the reset flag allow it.
     */
    fun updateSession(timestamp: Long, appInBackground: Boolean) {
        val tracker = target as SessionTracker
        tracker.checkOnWorkerThread()
        tracker.checkInitialized()
        if (tracker.preferences().isSessionTimedOut(timestamp)) {
            tracker.preferences().startNewSession.set(true)
            if (zzps.zza()) {
                val service = tracker.service as MeasurementService
                if (service.config.isFlagEnabled(null, MeasurementFlags.sessionResetFlag)) {
                    service.serviceClient().refresh()
                }
            }
        }
        // Written after the timeout check, so that check runs against the earlier activity time
        // and not against timestamp.
        tracker.preferences().lastActivityTime.set(timestamp)
        // Also true when an earlier call set the flag but did not start a session, e.g.
        // refreshSessionIfExpired while the app was not in foreground.
        if (tracker.preferences().startNewSession.get()) {
            beginSession(timestamp, appInBackground)
        }
    }

    /**
     * Does nothing while the service is disabled; startNewSession then stays set, so a later
     * updateSession tries again.
     */
    fun beginSession(timestamp: Long, appInBackground: Boolean) {
        val tracker = target as SessionTracker
        tracker.checkOnWorkerThread()
        val service = tracker.service as MeasurementService
        if (!service.isEnabled()) {
            return
        }
        tracker.preferences().lastActivityTime.set(timestamp)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        tracker.logger().verbose.logValue("Session started, time", elapsedRealtime)
        // the session id is the start time in seconds
        val sessionId = timestamp / 1000L
        // The "_sid" user property, the stored session id and the "_s" event all carry the same
        // seconds value, e.g. timestamp 12_345_678 gives 12_345.
        tracker.eventLogger().setUserProperty(timestamp, sessionId, "auto", "_sid")
        tracker.preferences().sessionId.set(sessionId)
        // Cleared only after the id is stored, so updateSession will not start a second session
        // for the same timeout.
        tracker.preferences().startNewSession.set(false)
        val bundle = Bundle()
        bundle.putLong("_sid", sessionId)
        // "_aib" is added only when the background-session flag is on and the caller reported the
        // app in background.
        if (service.config.isFlagEnabled(null, MeasurementFlags.backgroundSessionFlag) && appInBackground) {
            bundle.putLong("_aib", 1L)
        }
        tracker.eventLogger().logEvent("auto", "_s", bundle, timestamp)
        // The "_ssr" event is logged only when zznv.zza(), the referrer flag and a non-empty
        // stored referrer all hold.
        if (zznv.zza() && service.config.isFlagEnabled(null, MeasurementFlags.sessionReferrerFlag)) {
            val referrer = tracker.preferences().feedReferrer.get()
            if (!TextUtils.isEmpty(referrer)) {
                val referrerBundle = Bundle()
                referrerBundle.putString("_ffr", referrer)
                tracker.eventLogger().logEvent("auto", "_ssr", referrerBundle, timestamp)
            }
        }
    }

    override fun flow(): Flow<*> {
        return target as StreamAdapter
    }

    /**
     * Handles the identity-check reply. target is a TaskCompleteListener whose own target is the
     * verify-identity screen, and data.Evaluation picks one of four branches.
     */
    override fun onResponse(response: JSONObject) {
        val json = response as JSONObject
        val result = try {
            val data = json.getJSONObject("data")
            data.getString("Evaluation")
        } catch (e: JSONException) {
            // Without an evaluation the screen is left untouched, including its next button.
            PaymentJsonUtils.logAndReport(e, e)
            return
        }

        val success = result == "Pass"
        val request = target as TaskCompleteListener

        try {
            // "Pass" moves on to the payment screen, carrying every screening identifier the
            // current screen holds, and finishes the current screen.
            if (success) {
                val activity = request.target as TenantScreeningVerifyIdentity

                val startActivity =
                    Intent(activity, TenantScreeningPayment::class.java)

                // FLAG_ACTIVITY_CLEAR_TOP reuses an existing payment screen in the task instead of
                // stacking a second copy.
                startActivity.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)

                startActivity.putExtra("autoScreen", activity.autoScreen)
                startActivity.putExtra("ownerID", activity.ownerId)
                startActivity.putExtra("propertyID", activity.propertyId)
                startActivity.putExtra("unitID", activity.unitId)
                startActivity.putExtra("tenantScreeningID", activity.tenantScreeningId)
                startActivity.putExtra("renterEmail", activity.renterEmail)
                startActivity.putExtra("applicationID", activity.applicationId)
                startActivity.putExtra("transUnionScreeningRequestID", activity.transUnionScreeningRequestId)
                startActivity.putExtra("transUnionScreeningRequestRenterID", activity.transUnionScreeningRequestRenterId)
                startActivity.putExtra("submission", activity.submission)
                startActivity.putExtra("tenantScreeningKeys", activity.tenantScreeningKeys)
                startActivity.putExtra("tenantScreenings", activity.tenantScreenings.toString())

                val cardSubmissionID = activity.tenantCardSubmissionId
                // The card-submission extra is added only when present, so the payment screen sees
                // it missing rather than null.
                if (cardSubmissionID != null) {
                    startActivity.putExtra("tenantCardSubmissionID", cardSubmissionID)
                }

                activity.startActivity(startActivity)
                activity.finish()

            } else if (result == "Fail") {
                val activity = request.target as TenantScreeningVerifyIdentity

                activity.logger.showDialog(
                    activity,
                    true,
                    false,
                    activity.getString(2131886858),
                    activity.getString(2131888653),
                    null
                )

                activity.showMessage(
                    activity.getString(2131888661),
                    activity.getString(2131888631),
                    "",
                    false
                )

                activity.onVerificationFailed()

            } else if (result == "AdditionalQuestions") {
                val activity = request.target as TenantScreeningVerifyIdentity

                activity.logger.showDialog(
                    activity,
                    true,
                    false,
                    activity.getString(2131886858),
                    activity.getString(2131888587),
                    null
                )

                // Index 0 and selection -1 mean the first question with no answer chosen; they are
                // reset before the new questionnaire is stored.
                activity.questionIndex = 0
                activity.selectedAnswerIndex = -1

                activity.updateAnswerButtons()

                // If "Questions" is missing, the outer catch runs after the index reset and
                // questionnaire swap, and no question is shown.
                activity.questionnaire = json.getJSONObject("data")
                val questionsArray = activity.questionnaire.getJSONArray("Questions")
                activity.maxQuestions = questionsArray.length()

                activity.showMessage(
                    activity.getString(2131888661),
                    activity.getString(2131888626),
                    "",
                    false
                )

                activity.showNextQuestion()
                activity.nextButton.setEnabled(true)

            } else {
                // Any other evaluation re-enables the next button and reads the first entry of
                // data.Errors; when that is missing, errorMessage stays empty.
                val activity = request.target as TenantScreeningVerifyIdentity
                activity.nextButton.setEnabled(true)

                var errorMessage = ""
                try {
                    val data = json.getJSONObject("data")
                    val errors = data.getJSONArray("Errors")
                    errorMessage = errors.getString(0)
                } catch (e: JSONException) {
                    AppLogger()
                    AppLogger.debug("onResponse: no errorMessage")
                }

                if (errorMessage == "The calculated security token doesn\\'t match the expected value.") {
                    activity.showMissingIdError()
                } else {
                    activity.showMissingIdError()
                }
            }

        } catch (e: JSONException) {
            PaymentJsonUtils.logAndReport(e, e)
        }
    }

    /**
     * Closing a submenu is treated as closing its root menu, so the panel search compares against
     * the root.
     */
    override fun onCloseMenu(menu: MenuBuilder, allMenusAreClosing: Boolean) {
        var n = menu
        val rootMenu = n.rootMenu
        val isSubMenu = rootMenu !== n
        if (isSubMenu) {
            n = rootMenu
        }
        val appCompatActivity = target as AppCompatDelegateImpl
        val panels = appCompatActivity.mPanels
        var panelState: PanelFeatureState? = null

        if (panels != null) {
            // null panel slots are skipped, and the first panel that owns the menu wins; when none
            // owns it, nothing is closed.
            for (panel in panels) {
                if (panel != null && panel.menu === n) {
                    panelState = panel
                    break
                }
            }
        }
        if (panelState != null) {
            // For a submenu the panel-closed callback gets the root menu and the panel closes with
            // true; for the root menu allMenusAreClosing is passed through.
            if (isSubMenu) {
                appCompatActivity.callOnPanelClosed(panelState.featureId, panelState, rootMenu)
                appCompatActivity.closePanel(panelState, true)
            } else {
                appCompatActivity.closePanel(panelState, allMenusAreClosing)
            }
        }
    }

    /**
     * Logs the database error as an exception through AppLogger; no screen is touched.
     */
    override fun onError(error: DatabaseError) {
        error.toException()

        AppLogger()

        val string = error.toException()
        AppLogger.logException(string)
    }

    /**
     * After sign-in, the user's email goes to the sign-up screen's updater and to the profile
     * email node under allUsers/renterProfiles for the user's uid, then the user-type screen
     * opens.
     */
    override fun onSignedIn(result: AuthResult) {
        val signInResult = result

        val email = signInResult.user.email

        val authActivity = target as SignUp

        SignUp.updateRenterEmail(result.user, email)

        com.stripe.android.a_2.h(
            FirebaseDatabase.getInstance().getReference().child("allUsers").child("renterProfiles"),
            signInResult.user.uid,
            "profile",
            "email"
        ).setValue(signInResult.user.email)

        authActivity.openUserTypeScreen()
    }

    override fun getName(): String {
        return "network"
    }

    /**
     * Shape shared by reduce, divide and roundToPrecision: a result for a flagged operand from
     * selectOperand, else refine the operands, run the engine on the copied context, and clamp the
     * result against the caller's context.
     */
    override fun reduce(you: Any?, value: EContext?): Any? {
        val existingResult = selectOperand(you, you, value)
        if (existingResult != null) {
            return existingResult
        }
        val copiedValue = copyOf(value)
        val refined = refineValue(you, copiedValue)
        val wrapped = (target as IRadixMath<Any?>).Reduce(refined, copiedValue)
        // The false passed to clampValue means reduce keeps the engine's exponent; only divide
        // asks for trailing-zero reduction.
        return clampValue(wrapped, value, copiedValue, false, false)
    }

    /**
     * Both operands are refined against the same copied context, so flags from rounding either one
     * land in that copy.
     */
    override fun divide(you: Any?, jsonObject: Any?, value: EContext?): Any? {
        val existingResult = selectOperand(you, jsonObject, value)
        if (existingResult != null) {
            return existingResult
        }
        val copiedValue = copyOf(value)
        val refinedYou = refineValue(you, copiedValue)
        val refinedJsonObject = refineValue(jsonObject, copiedValue)
        val wrapped = (target as IRadixMath<Any?>).Divide(refinedYou, refinedJsonObject, copiedValue)
        // true lets clampValue shrink trailing zeros of the quotient; afterQuantize is false, so
        // zero and non-zero results are both normalised.
        return clampValue(wrapped, value, copiedValue, true, false)
    }

    override fun roundToPrecision(you: Any?, value: EContext?): Any? {
        val optionalCountNumber = selectOperand(you, you, value)
        if (optionalCountNumber != null) {
            return optionalCountNumber
        }
        val copiedValue = copyOf(value)
        val refined = refineValue(you, copiedValue)
        val wrapped = (target as IRadixMath<Any?>).RoundToPrecision(refined, copiedValue)
        return clampValue(wrapped, value, copiedValue, false, false)
    }

    // Rounds the operand first when its digit count may exceed the context's precision.
    fun refineValue(Value: Any?, jsonValue: EContext?): Any? {
        var result = Value
        if (jsonValue != null && jsonValue.hasMaxPrecision) {
            val engine = target as IRadixMath<Any?>
            val helper = engine.GetHelper()
            if ((helper.GetFlags(Value) and 0xe) == 0) {
                val precision = com.upokecenter.numbers.FastInteger.FromBig(jsonValue.precision)
                val mantissa = helper.GetMantissaFastInt(Value).ToEInteger()
                val bounds = com.upokecenter.numbers.NumberUtility.DigitLengthBounds(helper, mantissa)
                var roundingContext: EContext = jsonValue
                if (bounds[1].compareTo(precision) > 0) {
                    // When even the lower bound exceeds precision, roundingContext stays jsonValue
                    // itself and the rounding writes its flags straight into the caller's context.
                    if (bounds[0].compareTo(precision) <= 0) {
                        val digits = helper.GetDigitLength(mantissa)
                        val copy = jsonValue.Copy()
                        // Rebuilt from a copy with the eighth argument true and the last 0, so the
                        // exact-length case rounds into a separate context whose flags are copied
                        // across below.
                        roundingContext = EContext(
                            copy.adjustExponent,
                            copy.precision,
                            copy.clampNormalExponents,
                            copy.eMax,
                            copy.eMin,
                            copy.flags,
                            copy.hasExponentRange,
                            true,
                            copy.isPrecisionInBits,
                            copy.rounding,
                            copy.isSimplified,
                            0
                        )
                        if (digits.compareTo(precision) <= 0) {
                            return result
                        }
                    }
                    // Rounded to the precision of roundingContext; the three checks that follow
                    // map its bits 1, 2 and 0x10 onto wider flag sets in jsonValue, and only when
                    // jsonValue records flags.
                    result = engine.RoundToPrecision(Value, roundingContext)
                    val hasFlags = jsonValue.hasFlags
                    if ((roundingContext.flags and 1) != 0 && hasFlags) {
                        jsonValue.setFlags(jsonValue.flags or 0x103)
                    }
                    if ((roundingContext.flags and 2) != 0 && hasFlags) {
                        jsonValue.setFlags(jsonValue.flags or 2)
                    }
                    if ((roundingContext.flags and 0x10) != 0 && hasFlags) {
                        jsonValue.setFlags(jsonValue.flags or 0x100)
                        jsonValue.setFlags(jsonValue.flags or 0x13)
                    }
                }
            }
        }
        return result
    }

    /**
     * Returns a result for the first flagged operand, or null so the caller continues. Bit 8 on
     * either operand outranks bit 4 on either and also sets 64 on a context that records flags;
     * e.g. bit 4 on the first and bit 8 on the second returns the second.
     */
    fun selectOperand(value: Any?, fullObjectRef: Any?, context: EContext?): Any? {
        val engine = target as IRadixMath<Any?>
        val helper = engine.GetHelper()
        val smallest = helper.GetFlags(value)
        val truncated = helper.GetFlags(fullObjectRef)
        // reduce and roundToPrecision pass the same value twice, so for them only the first
        // matching branch can fire.
        if ((smallest and 8) != 0) {
            if (context != null) {
                if (context.hasFlags) {
                    context.setFlags(context.flags or 64)
                }
            }
            return normalizeValue(value, context)
        }
        return if ((truncated and 8) != 0) {
            if (context != null) {
                if (context.hasFlags) {
                    context.setFlags(context.flags or 64)
                }
            }
            normalizeValue(
                fullObjectRef,
                context
            )
        } else if ((smallest and 4) != 0) {
            normalizeValue(value, context)
        } else if ((truncated and 4) != 0) {
            normalizeValue(
                fullObjectRef,
                context
            )
        } else {
            null
        }
    }

    /**
     * Merges the copied context's flags into the caller's, then shapes the result: special values,
     * zeros, and positive exponents expanded to exponent 0 where precision allows. foo asks for
     * trailing-zero reduction, and afterQuantize keeps the value as the engine produced it.
     */
    fun clampValue(
        value: Any?,
        targetContext: EContext?,
        sourceContext: EContext?,
        foo: Boolean,
        afterQuantize: Boolean
    ): Any? {
        var value2 = value
        val engine = target as IRadixMath<Any?>
        val helper = engine.GetHelper()
        val valueFlags = helper.GetFlags(value)
        if (targetContext != null && sourceContext != null && targetContext.hasFlags) {
            // Bit 0x20 is removed from the copy before merging unless the context clamps normal
            // exponents, so the caller never receives it in that case.
            if (!sourceContext.clampNormalExponents) {
                sourceContext.setFlags(sourceContext.flags and 0x20.inv())
            }
            targetContext.setFlags(targetContext.flags or sourceContext.flags)
            // Bit 4 in the copy widens to all of bits 1 to 8 in the caller's context.
            if ((sourceContext.flags and 4) != 0) {
                targetContext.setFlags(targetContext.flags or 0xf)
            }
        }
        // A result with any of bits 2, 4 and 8 needs a non-null targetContext here; when its flags
        // are still 0 after the merge, the result becomes a zero value carrying flag 4, and 0x40
        // is recorded if the context tracks flags.
        if ((valueFlags and 0xe) != 0) {
            val contextFlags = targetContext!!.flags
            if (contextFlags == 0) {
                if (targetContext.hasFlags) {
                    targetContext.setFlags(contextFlags or 0x40)
                }
                value2 = helper.CreateNewWithFlags(EInteger.FromInt32(0), EInteger.FromInt32(0), 4)
            }
            return value2
        }
        val mantissa = helper.GetMantissaFastInt(value).ToEInteger()
        // A zero mantissa keeps its exponent only after quantize; otherwise zero is rounded afresh
        // under targetContext.
        if (mantissa.isZero()) {
            return if (afterQuantize) {
                helper.CreateNewWithFlags(mantissa, helper.GetExponent(value), 0)
            } else {
                engine.RoundToPrecision(helper.ValueOf(0), targetContext)
            }
        }
        if (afterQuantize) {
            return value
        }
        val exponent = helper.GetExponent(value)
        // A positive exponent with no precision limit is multiplied out, e.g. mantissa 12 with
        // exponent 3 becomes 12000 with exponent 0.
        if (exponent.signum() > 0) {
            val fastExponent = com.upokecenter.numbers.FastInteger.FromBig(exponent)
            if (targetContext == null || !targetContext.hasMaxPrecision) {
                return helper.CreateNewWithFlags(helper.MultiplyByRadixPower(mantissa, fastExponent), EInteger.FromInt32(0), valueFlags)
            }
            val hasExponentRange = targetContext.hasExponentRange
            val precision = targetContext.precision
            // With an exponent range, an exponent above eMax, or with non-zero precision an
            // adjusted exponent below eMin, returns the value untouched; adjusted means exponent
            // plus precision minus 1 when adjustExponent is set.
            if (hasExponentRange && (if (precision.isZero()) {
                    exponent.compareTo(targetContext.eMax) > 0
                } else {
                    (if (targetContext.adjustExponent) exponent.Add(precision).Subtract(1) else exponent)
                        .compareTo(targetContext.eMin) < 0 || exponent.compareTo(targetContext.eMax) > 0
                })
            ) {
                return value
            }
            // room is the number of spare digits: with precision 5 and mantissa 12, room is 3, so
            // exponent 3 expands to 12000 while exponent 4 does not fit.
            val room = com.upokecenter.numbers.FastInteger.FromBig(precision)
            room.Subtract(helper.GetDigitLength(mantissa))
            if (room.signum() > 0 && room.compareTo(fastExponent) >= 0) {
                return helper.CreateNewWithFlags(helper.MultiplyByRadixPower(mantissa, fastExponent), EInteger.FromInt32(0), valueFlags)
            }
            // fastExponent is read after ReduceTrailingZeros, so any change that call makes to it
            // becomes the new exponent.
            if (foo) {
                value2 = helper.CreateNewWithFlags(
                    com.upokecenter.numbers.NumberUtility.ReduceTrailingZeros(mantissa, fastExponent, helper.GetRadix(), null, null, null),
                    fastExponent.ToEInteger(),
                    valueFlags
                )
            }
        } else if (foo && exponent.signum() < 0) {
            val fastExponent = com.upokecenter.numbers.FastInteger.FromBig(exponent)
            value2 = helper.CreateNewWithFlags(
                com.upokecenter.numbers.NumberUtility.ReduceTrailingZeros(mantissa, fastExponent, helper.GetRadix(), null, null, FastInteger(0)),
                fastExponent.ToEInteger(),
                valueFlags
            )
        }
        return value2
    }

    /**
     * Turns a flagged operand into a result value with exponent 0 and flags (flags and 1) or 4.
     * When precision is limited, the mantissa keeps only its low digits, e.g. with radix 10 and
     * precision 3, 12345 becomes 345.
     */
    fun normalizeValue(obj: Any?, intRef: EContext?): Any? {
        val helper = (target as IRadixMath<Any?>).GetHelper()
        var mantissa = helper.GetMantissaFastInt(obj).ToEInteger()
        val truncated: Boolean
        if (!mantissa.isZero() && intRef != null && intRef.hasMaxPrecision) {
            val limit = helper.MultiplyByRadixPower(EInteger.FromInt32(1), com.upokecenter.numbers.FastInteger.FromBig(intRef.precision))
            if (mantissa.compareTo(limit) >= 0) {
                mantissa = mantissa.Remainder(limit)
                truncated = true
            } else {
                truncated = false
            }
        } else {
            truncated = false
        }
        val flags = helper.GetFlags(obj)
        // A value that already carries bit 4 and needed no trimming is returned as the same
        // object.
        if (!truncated && (flags and 4) != 0) {
            return obj
        }
        return helper.CreateNewWithFlags(mantissa, EInteger.FromInt32(0), (flags and 1) or 4)
    }

    /**
     * Must run before generateKeyPair, which expects DHKeyGenerationParameters here; it replaces
     * whatever target held.
     */
    override fun init(param: KeyGenerationParameters) {
        target = param
    }

    /**
     * Picks a private exponent x through the helper and computes the public value as g^x mod p,
     * e.g. p 23, g 5, x 6 gives 15625 mod 23 = 8; both keys share the same group parameters.
     */
    override fun generateKeyPair(): AsymmetricCipherKeyPair {
        val generatorParameters = target as DHKeyGenerationParameters
        val parameters = generatorParameters.parameters
        val privateKey = org.bouncycastle.crypto.generators.DHKeyGeneratorHelper.INSTANCE.calculatePrivate(
            parameters,
            generatorParameters.random as SecureRandom
        )
        val p = parameters.p
        val bigInteger = parameters.g.modPow(privateKey, p)
        return AsymmetricCipherKeyPair(
            DHPublicKeyParameters(bigInteger, parameters),
            DHPrivateKeyParameters(privateKey, parameters)
        )
    }

    /**
     * Checks only on API 26 to 28; on any other version it returns without checking. In that range
     * a null or foreign calling package throws, and the provider must already have a context or
     * the !! throws.
     */
    fun verifyCaller(provider: ContentProvider) {
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= 26 && sdkInt <= 28) {
            val callingPackage = provider.callingPackage
            val packageName = provider.context!!.packageName
            if (callingPackage == null || callingPackage != packageName) {
                throw SecurityException("Provider does not allow for granting of Uri permissions")
            }
        }
    }

    /**
     * Stores the received payment map on the apartment's auto-pay, rebinds the list to its adapter
     * and then sorts the adapter's items in place with their natural order.
     */
    override fun onSuccess(projectionMap: Any?) {
        val request = target as AutoPayRequest
        (request.activity as AutoPayList).apartment.getAutoPay().setPayments(projectionMap as Map<*, *>?)
        val autoPayList = request.activity as AutoPayList
        autoPayList.listView.invalidateViews()
        autoPayList.listView.adapter = autoPayList.autoPayAdapter
        autoPayList.autoPayAdapter.notifyDataSetChanged()

        @Suppress("UNCHECKED_CAST")
        Collections.sort(autoPayList.autoPayAdapter.items as ArrayList<Comparable<Any>>)
    }

    /**
     * Acts only for a root menu on a delegate with an action bar, a window callback and no
     * destruction yet; the result is always true.
     */
    override fun onOpenSubMenu(subMenu: MenuBuilder): Boolean {
        if (subMenu === subMenu.rootMenu) {
            val activity = target as AppCompatDelegateImpl
            if (activity.mHasActionBar) {
                val wrapperCallback = activity.mWindow.callback
                if (wrapperCallback != null && !activity.mDestroyed) {
                    wrapperCallback.onMenuOpened(108, subMenu)
                }
            }
        }
        return true
    }

    /**
     * OkHttp calls this off the main thread. Kind 19 tracks a lease event; every other kind hands
     * the response to a TaskRunnable on the payment activity's UI thread.
     */
    override fun onResponse(call: Call, response: Response) {
        when (kind) {
            19 -> {
                val successful = response.isSuccessful
                val request = target as LeaseSigningCompleteListener
                // The response is closed only on success; on failure its body is read with
                // string().
                if (successful) {
                    response.close()
                    com.stripe.android.a_2.z("Successfully tracked lease event")
                    val eventName = request.eventName
                    val activity: LeasePreview = request.activity
                    // A successful photo event triggers the signature request, and a successful
                    // signature event posts listener action 11 to the UI thread; any other event
                    // name ends here.
                    if (eventName === "verificationPhotoSent") {
                        activity.sendRequest("tenantSignature", "N/A")
                    } else if (eventName === "tenantSignature") {
                        activity.runOnUiThread(CheckBoxClickListener(this, 11))
                    }
                } else {
                    try {
                        // Expects a JSON body with a "message" field; an unreadable body or JSON
                        // without it falls through to the logging branches.
                        val body = response.body!!.string()
                        request.activity.logger.showDialog(request.activity, true, false, "Close", JSONObject(body).getString("message"), null)
                    } catch (e: IOException) {
                        e.printStackTrace()
                        AppLogger()
                        AppLogger.logException(e)
                        com.stripe.android.a_2.z(request.activity.getString(2131887645))
                    } catch (e2: JSONException) {
                        e2.printStackTrace()
                        AppLogger()
                        AppLogger.logException(e2)
                        com.stripe.android.a_2.z(request.activity.getString(2131887645))
                    }
                }
            }
            else -> {
                val request = target as PlaidAccessTokenCallback
                AppLogger.debug("onResponse: request responded")
                val runnable = TaskRunnable(this, false, response, 26)
                request.activity.runOnUiThread(runnable)
            }
        }
    }

    /**
     * Mode 2 derives the scale from the configured scale, the bitmap size and the maximum size;
     * any other mode builds the spec from the bitmap size alone. Scale 1 on both axes returns the
     * input bitmap itself.
     */
    fun downscaleRendered(bitmap: Bitmap, pdfRenderingConfig: RenderSettings): Bitmap {
        val scaleSpec: ScaleSpec
        scaleSpec = if (pdfRenderingConfig.mode == 2) {
            val width = bitmap.width
            val height = bitmap.height
            val point = pdfRenderingConfig.maxSize
            ScaleSpec(pdfRenderingConfig.scale, width, height, point.x, point.y)
        } else {
            ScaleSpec(bitmap.width, bitmap.height)
        }
        return if (scaleSpec.scaleY == 1.0f && scaleSpec.scaleX == 1.0f) {
            bitmap
        } else {
            // The trace section is closed only when downscaleBitmap returns normally.
            val section = Tracing.beginSection("Downscaling after render")
            val downscaleBitmap = downscaleBitmap(bitmap, scaleSpec)
            Tracing.endSection(section)
            downscaleBitmap
        }
    }

    // Halves the bitmap step by step while the scale is below one half, then applies the remaining scale.
    fun downscaleBitmap(
        bitmap: Bitmap,
        scaleSpec: ScaleSpec
    ): Bitmap {
        // Example: scales 0.2 and 0.15 halve twice (0.5 > 0.2, then 0.25 > 0.2), leaving applied
        // 0.25 and final scales 0.8 and 0.6; a scale of 0.6 skips the loop.
        val scaleX = scaleSpec.scaleX
        val scaleY = scaleSpec.scaleY
        val max = Math.max(scaleX, scaleY)
        var current = bitmap
        var applied = 1.0f
        var step = 0.5f
        while (step > max) {
            current = drawScaledBitmap(
                current,
                (current.width * 0.5f).toInt(),
                (current.height * 0.5f).toInt(),
                0.5f,
                0.5f
            )
            applied = step
            step /= 2.0f
        }
        // Each halving draws into a pooled bitmap, so intermediates are reused by later calls of
        // the same size.
        return drawScaledBitmap(
            current, scaleSpec.targetWidth, scaleSpec.targetHeight, scaleX / applied, scaleY / applied
        )
    }

    /**
     * Needs target to be the HashSet pool from the single-kind constructor and a source with a
     * non-null config. The returned bitmap stays in the pool, so a later call asking for the same
     * size and config erases it and draws into it.
     */
    fun drawScaledBitmap(
        bitmap: Bitmap,
        width: Int,
        height: Int,
        sx: Float,
        sy: Float
    ): Bitmap {
        val config = bitmap.config
        @Suppress("UNCHECKED_CAST")
        val pool = target as HashSet<Bitmap>
        var scaled: Bitmap? = null
        for (poolBitmap in pool) {
            if (poolBitmap.width == width && poolBitmap.height == height && poolBitmap.config == config) {
                scaled = poolBitmap
                break
            }
        }
        if (scaled == null) {
            scaled = Bitmap.createBitmap(width, height, config!!)
            pool.add(scaled)
        }
        // Cleared before drawing because a pooled bitmap still holds its previous picture.
        scaled.eraseColor(0)

        val canvas = Canvas(scaled)
        canvas.scale(sx, sy)
        val paint = Paint()
        paint.isFilterBitmap = true
        paint.isAntiAlias = true
        canvas.drawBitmap(bitmap, 0.0f, 0.0f, paint)
        return scaled
    }

    /**
     * "1" or any casing of "true" gives true; a missing key gives false.
     */
    fun getBoolean(key: String): Boolean {
        val value = getString(key)
        return "1" == value || java.lang.Boolean.parseBoolean(value)
    }

    /**
     * Empty or missing values give null, and so does text that is not a whole int, e.g. "12" gives
     * 12 while "1.5" logs a warning and gives null.
     */
    fun getInteger(key: String): Int? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return Integer.parseInt(value)
            } catch (e: NumberFormatException) {
                SentryLogcatAdapter.w("NotificationParams", "Couldn't parse value of " + removePrefix(key) + "(" + value + ") into an int")
                return null
            }
        }
        return null
    }

    /**
     * A missing or empty value gives null without a warning; text that does not parse as an array
     * logs and gives null.
     */
    fun getJSONArray(key: String): JSONArray? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            try {
                return JSONArray(value)
            } catch (e: JSONException) {
                SentryLogcatAdapter.w("NotificationParams", "Malformed JSON for key " + removePrefix(key) + ": " + value + ", falling back to default")
                return null
            }
        }
        return null
    }

    /**
     * A literal value under key wins. Otherwise key + "_loc_key" names a string resource and key +
     * "_loc_args" supplies its format arguments as strings. An unknown resource name or a missing
     * format argument logs a warning and gives null.
     */
    fun getLocalizedString(resources: Resources, packageName: String, key: String): String? {
        val value = getString(key)
        if (!TextUtils.isEmpty(value)) {
            return value
        }
        val locKey = getString(key + "_loc_key")
        var result: String? = null
        if (!TextUtils.isEmpty(locKey)) {
            val identifier = resources.getIdentifier(locKey, "string", packageName)
            if (identifier == 0) {
                SentryLogcatAdapter.w(
                    "NotificationParams",
                    removePrefix(key + "_loc_key") + " resource not found: " + key + " Default value will be used."
                )
            } else {
                val array = getJSONArray(key + "_loc_args")
                val args: Array<String?>?
                if (array == null) {
                    args = null
                } else {
                    val length = array.length()
                    val values = arrayOfNulls<String>(length)
                    for (index in 0 until length) {
                        // optString turns each entry into text, so numeric arguments are formatted
                        // as strings.
                        values[index] = array.optString(index)
                    }
                    args = values
                }
                if (args == null) {
                    result = resources.getString(identifier)
                } else {
                    try {
                        result = resources.getString(identifier, *args)
                    } catch (e: MissingFormatArgumentException) {
                        SentryLogcatAdapter.w(
                            "NotificationParams",
                            "Missing format argument for " + removePrefix(key) + ": " + Arrays.toString(args) +
                                " Default value will be used.",
                            e
                        )
                    }
                }
            }
        }
        return result
    }

    /**
     * As a task continuation, a failed upload rethrows its exception so the chained task fails
     * too; on success the download-URL task of the maintenance storage reference becomes the next
     * task.
     */
    override fun then(task: Task<Any>): Any {
        AppLogger()
        AppLogger.debug("then: Task<Uri> then(@NonNull Task<UploadTask.TaskSnapshot> task) throws Exception")
        if (!task.isSuccessful) {
            throw task.exception!!
        } else {
            AppLogger()
            AppLogger.debug("then: after task.getException")
            AppLogger()
            val s3Exception = target as Maintenance
            AppLogger.debug("then: maintenanceVideoRef.getDownloadUrl() = " + s3Exception.storageRef.getDownloadUrl())
            return s3Exception.storageRef.getDownloadUrl()
        }
    }

    override fun toString(): String {
        return when (kind) {
            // Kind 1 prints the queue head and kind 22 wraps the target string with '<' and '>'
            // through appendStringChar; other kinds use the default.
            1 -> "RecyclerWrapperQueue{head=" + (target as QueueNode) + "}"
            22 -> appendStringChar(StringBuilder("<"), target as String, '>')
            else -> super.toString()
        }
    }

    // Falls back to the "gcm.notification." form of a "gcm.n." key when only that one is present.
    fun getString(key: String): String? {
        // Example: asking for "gcm.n.title" when only "gcm.notification.title" exists returns the
        // latter's value; a missing key in both forms gives null.
        var lookupKey = key
        val bundle: BaseBundle = target as Bundle
        if (!bundle.containsKey(lookupKey) && lookupKey.startsWith("gcm.n.")) {
            val alternateKey = if (!lookupKey.startsWith("gcm.n.")) {
                lookupKey
            } else {
                lookupKey.replace("gcm.n.", "gcm.notification.")
            }
            if (bundle.containsKey(alternateKey)) {
                lookupKey = alternateKey
            }
        }
        return bundle.getString(lookupKey)
    }

    fun onDismissed() {}

    /**
     * The loading indicator is dismissed first in both outcomes; a null error means success.
     */
    fun onSubmitted(error: String?) {
        val activity = (target as RentalPacketRequest).activity as SendRentalPacket
        activity.appUtils.dismissLoading()
        if (error == null) {
            DialogHelper.handleSuccess(activity)
            return
        }
        activity.appUtils.showDialog(activity, true, false, activity.getString(2131886858), error, null)
    }

    // Keeps only the analytics keys and the sender.
    fun analyticsParams(): Bundle {
        val source = target as Bundle
        val bundle = Bundle(source)
        for (key in source.keySet()) {
            if (!key.startsWith("google.c.a.") && key != "from") {
                bundle.remove(key)
            }
        }
        return bundle
    }

    /**
     * Each known credential or auth error is logged and given its own dialog on the sign-up
     * screen; any other exception only shows its message as a long toast.
     */
    override fun onFailure(e: Exception) {
        if (e is NoCredentialException) {
            val signUp = target as SignUp
            signUp.logSignUpError("No credentials", e)
            DialogHelper.showNoCredentialMessage(signUp)
        } else if (e is GetCredentialProviderConfigurationException) {
            val signUp2 = target as SignUp
            signUp2.logSignUpError("Get credentials provider configuration", e)
            DialogHelper.showMessageDialog(
                signUp2.getString(2131886348),
                signUp2.getString(2131886349),
                signUp2,
                null
            )
        } else if (e is FirebaseAuthUserCollisionException) {
            val signUp3 = target as SignUp
            signUp3.logSignUpError("Linking accounts from different Sign In providers", e)
            val title = signUp3.getString(2131886239)
            val message = signUp3.getString(2131886228)
            DialogHelper.showMessageDialog(title, message, signUp3, null)
        } else {
            val signUp4 = target as SignUp
            Toast.makeText(signUp4, e.message, Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Returns the payment screen to the apply home screen.
     */
    override fun onFailure() {
        val tenantScreeningPayment = target as TenantScreeningPayment
        tenantScreeningPayment.openApplyHome(true, null)
    }

    /**
     * null logs the paid-screening event and returns home; false opens the income-verification
     * dialog; true does nothing.
     */
    override fun onResult(token: Boolean?) {
        val tenantScreeningPayment = target as TenantScreeningPayment

        if (token == null) {
            val map: HashMap<String, Any?> = HashMap()
            map["tenantScreeningID"] = tenantScreeningPayment.tenantScreeningId

            AppLogger.logEvent(
                "Tenant has paid for Pending Screening and no Income Verification required",
                map
            )

            tenantScreeningPayment.openApplyHome(true, null)
            return
        }
        if (!token) {
            tenantScreeningPayment.showIncomeVerificationDialog("", tenantScreeningPayment.tenantScreeningId)
        }
    }

    /**
     * Kind 19 logs the I/O message and shows it in a dialog on the lease screen; other kinds log
     * the exception and post listener action 12 to the payment activity's UI thread.
     */
    override fun onFailure(call: Call, e: IOException) {
        when (kind) {
            19 -> {
                val errorMessage = e.message
                FirebaseCrashlytics.getInstance().log(errorMessage)

                val activity = (target as LeaseSigningCompleteListener).activity
                activity.logger.showDialog(
                    activity,
                    true,
                    false,
                    "Close",
                    errorMessage,
                    null
                )
            }
            else -> {
                e.printStackTrace()
                val host = target as PlaidAccessTokenCallback
                val errorMessage = e.message
                AppLogger.debug(errorMessage)
                val activity: PaymentActivity = host.activity
                AppLogger.logException(e)
                activity.runOnUiThread(CheckBoxClickListener(this, 12))
            }
        }
    }

    // Kind 15: the rental packet's status request could not be sent; the packet's failure dialog shows.
    fun showError(error: Exception?) {
        // Runs the dialog runnable directly on the calling thread.
        app.callbacks2.PacketDialogRunnable(target as app.callbacks2.TypedDelegate, 1).run()
    }
}
