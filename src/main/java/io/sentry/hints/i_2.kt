/*
 * Gathers several unrelated callback and service implementations on one object. The constructor's
 * `kind` switches the numeric methods between two input types: 9 means EInteger, and anything else
 * means Long. Those methods build EFloat, ERational or EDecimal results. The credit-report path
 * runs from fetchTenantEnrollmentDetails into callCreditReportRequest2, which needs a signed-in
 * Firebase user and hands the refreshed ID token to a completion handler. reportFailure in the
 * companion turns an exception into an error callback. Other members cover PKCS#7 padding, a
 * Facebook profile update, digit-pair codeword encoding, JCA factory lookups and emoji-aware text
 * deletion, and several listener overrides are empty or only log.
 */
package io.sentry.hints

import app.callbacks.BaseApplication

import Ab.ComponentFactory
import Ga.SafeParcelReader
import Gc.PaymentMethodModel
import Gc.Rounding
import android.text.Editable
import android.text.Selection
import android.view.inputmethod.InputConnection
import androidx.emoji2.text.EmojiSpan
import app.network2.NetworkEvent
import com.google.firebase.components.Component
import com.upokecenter.numbers.EDecimal
import com.upokecenter.numbers.EFloat
import com.upokecenter.numbers.EInteger
import com.upokecenter.numbers.ERational

/**
 * Numeric methods cast their Comparable argument according to kind. Passing a Long when kind is 9,
 * or an EInteger when it is not, fails with ClassCastException.
 */
class i_2(
    @JvmField val kind: Int,
) : A6.PaddingProvider,
    B7.ConsentListener,
    Cg.ClassifierListener,
    io.intercom.android.sdk.IntercomStatusCallback,
    Fc.ModuleListener,
    Gc.NumericOps,
    H6.TrackingListener,
    okhttp3.Callback,
    app.device.SystemInfoProvider,
    L8.SessionListener,
    tracking.EventTracker,
    com.facebook.internal.Utility.GraphMeRequestWithCacheCallback,
    Fc.KeyProvider,
    Rg.LifecycleListener,
    Tb.ContentScanner {

    /**
     * Without a signed-in user, the callback gets an error string and no request is made.
     * Otherwise the work continues in E3.ValueCallback2 when the task from getIdToken(true) completes.
     */
    fun callCreditReportRequest2(endpoint: String, parameters: org.json.JSONObject, activity: android.app.Activity, callback: services.ResponseCallback) {
        val firebaseUser = com.google.firebase.auth.FirebaseAuth.getInstance().currentUser
        if (firebaseUser == null) {
            io.sentry.android.core.SentryLogcatAdapter.w("CreditReportingService", "[callCreditReportRequest()] ⚠️ User not authenticated")
            callback.onError(activity.applicationContext.getString(com.TelleTor.TelleTor2.R.string.failed_to_retrieve_credit_dot_do_not_close_app_or_try_again_in_a_few_minutes), null)
            return
        }
        // Passing true makes Firebase refresh the ID token rather than reuse a cached one. The
        // handler receives this service, the callback, activity, parameters and endpoint, so the
        // request itself is built only after the token task completes. The cast to the listener
        // type is unchecked.
        firebaseUser.getIdToken(true)
            .addOnCompleteListener(analytics.CompleteHandler(this, callback, activity, parameters, endpoint) as com.google.android.gms.tasks.OnCompleteListener<com.google.firebase.auth.GetTokenResult>)
    }

    /**
     * Logs the parameters and then delegates, with the path appended to BaseApplication.API_URL.
     * The sign-in check and the error reporting both happen in callCreditReportRequest2.
     */
    fun fetchTenantEnrollmentDetails(parameters: org.json.JSONObject, activity: android.app.Activity, callback: services.ResponseCallback) {
        io.sentry.android.core.SentryLogcatAdapter.d(
            "CreditReportingService",
            "[fetchTenantEnrollmentDetails] url: https://api.rental-app.example/fetchTenantEnrollmentDetails",
        )
        io.sentry.android.core.SentryLogcatAdapter.d("CreditReportingService", "[fetchTenantEnrollmentDetails] parameters: $parameters")
        callCreditReportRequest2(BaseApplication.API_URL + "/fetchTenantEnrollmentDetails", parameters, activity, callback)
    }

    /**
     * reset and setRandom do nothing, because fillPadding and unpadPkcs7 keep no state and use no
     * random source.
     */
    override fun reset() {
    }

    override fun setRandom(random: java.security.SecureRandom?) {
    }

    /**
     * The last byte gives the pad count, and every trailing byte in that count must equal it. For
     * example, a block ending in 03 03 03 returns 3. An empty array throws an index exception
     * before any check runs.
     */
    override fun unpadPkcs7(bytes: ByteArray): Int {
        val padCount = bytes[bytes.size - 1].toInt() and 0xff
        val pad = padCount.toByte()
        var error = false
        // A count of 0, or one longer than the array, can never be valid padding.
        if (padCount > bytes.size || padCount == 0) error = true
        // Every index is visited and the flag is only read after the loop, so the loop runs the
        // same length wherever a mismatch sits.
        bytes.indices.forEach { i -> if (bytes.size - i <= padCount && bytes[i] != pad) error = true }
        if (error) throw org.bouncycastle.crypto.InvalidCipherTextException("pad block corrupted")
        return padCount
    }

    /**
     * Writes the pad length into each byte from length to the end. For a 16-byte dst and length
     * 13, three bytes become 3 and 3 is returned. When length equals dst.size, nothing is written
     * and 0 is returned.
     */
    override fun fillPadding(length: Int, dst: ByteArray): Int {
        val pad = (dst.size - length).toByte()
        (length until dst.size).forEach { dst[it] = pad }
        return pad.toInt()
    }

    /**
     * Builds a Facebook Profile from the Me response and installs it as the current profile. A
     * null response is logged and ignored.
     */
    override fun onSuccess(userAttrs: org.json.JSONObject?) {
        val userAttrs = userAttrs ?: run {
            io.sentry.android.core.SentryLogcatAdapter.w("E", "No user ID returned on Me request")
            return
        }
        val userId = userAttrs.optString("id") ?: run {
            io.sentry.android.core.SentryLogcatAdapter.w("E", "No user ID returned on Me request")
            return
        }
        // org.json optString returns an empty string for a missing key, so these names default to
        // "" rather than null. Only profile_picture passes an explicit null default, so only
        // pictureURL can end up null.
        val middleName = userAttrs.optString("middle_name")
        val firstName = userAttrs.optString("first_name")
        val lastName = userAttrs.optString("last_name")
        val name = userAttrs.optString("name")
        val rawLink = userAttrs.optString("link")
        val rawPictureURL = userAttrs.optString("profile_picture", null as String?)

        val link = if (rawLink != null) android.net.Uri.parse(rawLink) else null
        val pictureURL = if (rawPictureURL != null) android.net.Uri.parse(rawPictureURL) else null

        val userProfile = com.facebook.Profile(userId, firstName, middleName, lastName, name, link, pictureURL)
        // Setting currentProfile is the method's only effect, and nothing goes back to the caller.
        com.facebook.ProfileManager.Companion.getInstance().currentProfile = userProfile
    }

    /**
     * Tracking calls are accepted and dropped.
     */
    override fun track(s: String?, k: String?, p: String?, map: Map<*, *>?) {
    }

    /**
     * Both branches give -1, 0 or 1. For example, the Long -5 gives -1 and 0 gives 0.
     */
    override fun signum(x: Comparable<*>) = when (kind) {
        9 -> (x as EInteger).signum()
        else -> {
            val longValue = x as Long
            if (longValue == 0L) 0 else if (longValue < 0L) -1 else 1
        }
    }

    /**
     * The same zero that toNumber gives for 0.
     */
    override fun getZero(): Any {
        return EFloat.Zero
    }
    /**
     * Builds an exact integer-valued rational with no rounding in either branch.
     */
    override fun toFixedPoint(x: Comparable<*>) = when (kind) {
        9 -> ERational.FromEInteger(x as EInteger)
        else -> ERational.FromInt64(x as Long)
    }
    /**
     * Kind 9 always allocates through EFloat.FromEInteger. Only the Long branch uses the cached
     * range.
     */
    override fun toNumber(x: Comparable<*>): EFloat = when (kind) {
        9 -> EFloat.FromEInteger(x as EInteger)
        else -> {
            val longValue = x as Long
            // Values from -24 to 128 come from EFloat's cache, so 0 maps to the same EFloat.Zero
            // that getZero returns.
            if (longValue >= -24L && longValue <= 128L) {
                EFloat.FromInt64(longValue)
            } else if (longValue == Long.MIN_VALUE) {
                EFloat.FromEInteger(EInteger.FromInt64(longValue))
            } else {
                EFloat.Create(longValue, 0L)
            }
        }
    }
    /**
     * Integers of either kind are never NaN, so both branches return false. isInfinite and
     * isDefined below also ignore kind and return fixed answers.
     */
    override fun isNaN(x: Comparable<*>) = when (kind) {
        9 -> false
        else -> false
    }
    /**
     * The Long is widened to EInteger first, so both branches create the EDecimal from an
     * arbitrary-precision integer.
     */
    override fun toDecimal(x: Comparable<*>) = when (kind) {
        9 -> EDecimal.FromEInteger(x as EInteger)
        else -> EDecimal.FromEInteger(EInteger.FromInt64(x as Long))
    }
    /**
     * A shift count of zero or less returns v unchanged. A positive count is handed to roundTo, so
     * v = 3 and w = 2 give 12.
     */
    override fun shiftLeft(v: EInteger, w: EInteger): EInteger {
        if (w.signum() <= 0) return v
        return roundTo(v, w)
    }
    /**
     * Bit 0 of signum picks the sign: odd values negate the first argument and even values keep
     * it. The second argument becomes the EFloat exponent, so (5, 3, 1) yields -5 × 2^3 = -40.
     */
    override fun newPairOf(numerator: EInteger, denominator: EInteger, signum: Int): Any {
        return EFloat.Create(if (signum and 1 != 0) numerator.Negate() else numerator, denominator)
    }
    /**
     * Builds the same value as newPairOf. For example, (5, -1, 0) gives 5 × 2^-1 = 2.5.
     */
    override fun newPair(numerator: EInteger, denominator: EInteger, signum: Int): Any {
        return EFloat.Create(if (signum and 1 != 0) numerator.Negate() else numerator, denominator)
    }
    /**
     * Both branches return an EInteger; kind 9 passes its value through unchanged.
     */
    override fun toRationalValue(x: Comparable<*>) = when (kind) {
        9 -> (x as EInteger)
        else -> EInteger.FromInt64(x as Long)
    }
    /**
     * Packs the EFloat's state into bits: 1 for negative, 2 for infinity, 4 for quiet NaN and 8
     * for signaling NaN. Negative infinity therefore gives 3.
     */
    override fun getFlags(x: Any) = (x as EFloat).let { (if (it.isNegative) 1 else 0) or (if (it.IsInfinity()) 2 else 0) or (if (it.IsQuietNaN()) 4 else 0) or (if (it.IsSignalingNaN()) 8 else 0) }
    /**
     * Drops the sign, so -7 gives 7.
     */
    override fun toFraction(x: EInteger): EInteger = x.Abs()
    /**
     * Returns the unsigned mantissa and the exponent, so EFloat.Create(-5, 3) gives 5 and 3. The
     * Big variants further down read the same two fields.
     */
    override fun getNumerator(x: Any): EInteger = (x as EFloat).unsignedMantissa
    override fun getDenominator(x: Any): EInteger = (x as EFloat).exponent
    /**
     * Returns the EFloat's signum: -1, 0 or 1.
     */
    override fun getBitLength(x: Any) = (x as EFloat).signum()
    override fun isInfinite(x: Comparable<*>) = when (kind) {
        9 -> false
        else -> false
    }
    /**
     * The arguments go to the Rounding constructor in the order received: mode, scale, value.
     */
    override fun createRounding(mode: Int, scale: Int, value: EInteger): PaymentMethodModel {
        return Rounding(mode, scale, value)
    }
    override fun getNumeratorBig(x: Any): EInteger = (x as EFloat).unsignedMantissa
    override fun getDenominatorBig(x: Any): EInteger = (x as EFloat).exponent
    override fun isDefined(x: Comparable<*>) = when (kind) {
        9 -> true
        else -> true
    }
    /**
     * Each call creates a new Configuration instance.
     */
    override fun getConfiguration() = config.Configuration()
    override fun roundTo(value: EInteger, scale: EInteger): EInteger {
        if (scale.signum() <= 0) return value
        val bigScale = scale
        // The magnitude is shifted and the sign restored afterwards. For value -3 and scale 2, 3
        // shifted left by 2 is 12, which becomes -12.
        return when (value.signum() < 0) {
            true -> value.Negate().ShiftLeft(bigScale).Negate()
            false -> value.ShiftLeft(bigScale)
        }
    }
    /**
     * Kind 9 treats a value as integral only when it fits in 64 bits. Every Long counts as
     * integral.
     */
    override fun isIntegral(x: Comparable<*>) = when (kind) {
        9 -> (x as EInteger).CanFitInInt64()
        else -> true
    }
    override fun toDouble(x: Comparable<*>) = when (kind) {
        // The EFloat is converted to raw IEEE 754 double bits, which Double.fromBits decodes.
        9 -> Double.fromBits(EFloat.FromEInteger(x as EInteger).ToDoubleBits())
        else -> (x as Long).toDouble()
    }
    /**
     * Radix 2 matches EFloat's base-2 exponents used throughout this class.
     */
    override fun getRadix() = 2
    /**
     * Both branches throw ArithmeticException outside the Int range. For example, the Long
     * 2147483648 throws while 2147483647 converts.
     */
    override fun toIntExact(x: Comparable<*>) = when (kind) {
        9 -> {
            val v = x as EInteger
            when (v.CanFitInInt32()) {
                true -> {
                    val value = v.ToInt32Checked()
                    when (value < Int.MIN_VALUE || value > Int.MAX_VALUE) {
                        true -> throw ArithmeticException("This Object's value is out of range")
                        false -> value
                    }
                }
                else -> throw ArithmeticException("This Object's value is out of range")
            }
        }
        else -> {
            val v = x as Long
            when (v < Int.MIN_VALUE || v > Int.MAX_VALUE) {
                true -> throw ArithmeticException("This Object's value is out of range")
                false -> v.toInt()
            }
        }
    }
    /**
     * Kind 9 throws when the value needs more than 64 bits. A Long is returned as is.
     */
    override fun toLongValue(x: Comparable<*>) = when (kind) {
        9 -> {
            val v = x as EInteger
            when (v.CanFitInInt64()) {
                true -> v.ToInt64Checked()
                else -> throw ArithmeticException("This Object's value is out of range")
            }
        }
        else -> x as Long
    }
    /**
     * Values that fit in an Int fill a default Rounding field by field. Larger values use the
     * constructor with signum first, shift second and the value last, which is a different order
     * from createRounding.
     */
    override fun createShiftedRounding(x: EInteger, signum: Int, shift: Int): PaymentMethodModel {
        return when (x.CanFitInInt32()) {
            true -> {
                val shiftedSmall = x.ToInt32Checked()
                val rounding = Rounding()
                rounding.shiftedSmall = shiftedSmall
                // The negativity check runs after shiftedSmall is stored, so a negative input
                // throws while the remaining fields still hold their defaults.
                if (shiftedSmall < 0) {
                    val message = "shiftedSmall(" + rounding.shiftedSmall + ") is less than 0"
                    throw IllegalArgumentException(message)
                }
                rounding.isSmall = true
                rounding.knownBitLength = EInteger.FromInt32(0)
                // Each field is 0 or 1. olderBits records whether any shift was requested and
                // lastBit whether signum was nonzero, so shift 3 with signum 0 gives olderBits 1
                // and lastBit 0.
                rounding.olderBits = if (shift != 0) 1 else 0
                rounding.lastBit = if (signum == 0) 0 else 1
                rounding
            }
            false -> Rounding(signum, shift, x)
        }
    }
    override fun toFloat(x: Comparable<*>) = when (kind) {
        // Kind 9 rounds through EFloat's single-precision conversion, and a Long uses Kotlin's
        // toFloat.
        9 -> EFloat.FromEInteger(x as EInteger).ToSingle()
        else -> (x as Long).toFloat()
    }

    override fun fitsInInt(x: Comparable<*>) = when (kind) {
        9 -> (x as EInteger).CanFitInInt32()
        else -> {
            val longValue = x as Long
            // The literal bounds are Int.MIN_VALUE and Int.MAX_VALUE. This is true exactly when
            // toIntExact would not throw, for either kind.
            longValue >= -2147483648L && longValue <= 2147483647L
        }
    }

    /**
     * Returns the index of the lowest set bit only when the magnitude is twice that index, and
     * null otherwise. For example, 4 has its low bit at index 2 and 2 × 2 = 4, so it returns 2.
     * The value 6 has index 1, and 2 does not equal 6, so it returns null.
     */
    override fun tryExactRoot(x: EInteger): EInteger? {
        if (x.isZero()) return null
        // An odd value other than 1 is rejected at once. 1 itself passes here but fails below,
        // because its low-bit index is 0.
        if (x.GetSignedBit(0)) {
            if (x.compareTo(EInteger.FromInt32(1)) != 0) {
                return null
            }
        }
        val numeratorRoot = EInteger.FromInt64(x.GetLowBit().toLong())
        // Kotlin != calls equals, so this compares EInteger values, not references.
        if (x.Abs() != numeratorRoot.ShiftLeft(1)) return null
        return numeratorRoot
    }

    override fun isNegative(x: Comparable<*>): Boolean {
        return when (kind) {
            9 -> (x as EInteger).signum() < 0
            else -> (x as Long) < 0L
        }
    }

    /**
     * True when converting to a 32-bit float loses nothing.
     */
    override fun isExactFloat(x: Comparable<*>): Boolean {
        return when (kind) {
            9 -> {
                val value = EFloat.FromEInteger(x as EInteger)
                // Round-trips through single precision and compares numerically, so any change
                // from rounding shows up as a mismatch.
                value.CompareToValue(EFloat.FromSingle(value.ToSingle())) == 0
            }
            else -> {
                var l = x as Long
                // Long.MIN_VALUE is -2^63, which is exactly representable. It is handled before
                // negation, because -Long.MIN_VALUE overflows back to itself.
                if (l == Long.MIN_VALUE) return true
                if (l < 0L) l = -l
                // Trailing zero bits are stripped while the value is too wide, and the remainder
                // must fit in the 24 significant bits of a float. 2^30 reduces to 2^23 and passes,
                // while 2^24 + 1 is odd and fails.
                while (l >= 1L shl 24 && (l and 1L) == 0L) l = l shr 1
                l < 1L shl 24
            }
        }
    }

    /**
     * Wall-clock time in milliseconds, which can jump if the device clock changes.
     */
    override fun now(): Long {
        return System.currentTimeMillis()
    }

    /**
     * Each factory below looks up the name through the standard JCA getInstance. An unsupported
     * name surfaces as that lookup's exception, such as NoSuchAlgorithmException,
     * NoSuchPaddingException for Cipher, or CertificateException for CertificateFactory.
     */
    override fun createCipher(transformation: String): javax.crypto.Cipher {
        return javax.crypto.Cipher.getInstance(transformation)
    }

    override fun createMac(algorithm: String): javax.crypto.Mac {
        return javax.crypto.Mac.getInstance(algorithm)
    }

    override fun createMessageDigest(algorithm: String): java.security.MessageDigest {
        return java.security.MessageDigest.getInstance(algorithm)
    }

    override fun createSignature(algorithm: String): java.security.Signature {
        return java.security.Signature.getInstance(algorithm)
    }

    override fun createAlgorithmParameters(algorithm: String): java.security.AlgorithmParameters {
        return java.security.AlgorithmParameters.getInstance(algorithm)
    }

    override fun createSecretKeyFactory(algorithm: String): javax.crypto.SecretKeyFactory {
        return javax.crypto.SecretKeyFactory.getInstance(algorithm)
    }

    override fun createKeyFactory(algorithm: String): java.security.KeyFactory {
        return java.security.KeyFactory.getInstance(algorithm)
    }

    override fun createCertificateFactory(type: String): java.security.cert.CertificateFactory {
        return java.security.cert.CertificateFactory.getInstance(type)
    }

    /**
     * Requests the algorithm named "DEFAULT"; a platform without that name throws
     * NoSuchAlgorithmException.
     */
    override fun createSecureRandom() = java.security.SecureRandom.getInstance("DEFAULT")

    /**
     * Initialization needs no context here and does nothing.
     */
    override fun init(context: android.content.Context) {
    }

    override fun getEmptyOptions(): A6.OptionsHolder? = null

    /**
     * Consent is reported as granted on every call, whatever any stored state says.
     */
    override fun getConsent() = X6.ConsentStatus.GRANTED

    /**
     * Record callbacks are ignored.
     */
    override fun onRecordReceived(context: D6.TaskResult?) {
    }

    override fun onRecordSent(context: D6.TaskResult?) {
    }

    /**
     * Each call returns a new SystemInfo.
     */
    override fun getSystemInfo(): app.device.SystemInfo = app.device.SystemInfo()

    /**
     * State changes, destruction and context changes are all ignored, since none of these
     * listeners keep state.
     */
    override fun onStateChanged(context: A6.StateOwner?, state: s0.ConsentState?, changed: Boolean) {
    }

    override fun onDestroy() {
    }

    override fun onDatadogContextChanged(datadogContext: j6.DatadogContext, hasReplay: Boolean, callback: ((Any?) -> Any?)?) {
    }

    /**
     * Each non-whitespace Char becomes 'x' and whitespace is kept, so "ab c" gives "xx x". A
     * surrogate pair counts as two Chars and becomes "xx".
     */
    override fun maskNonWhitespace(text: String) = text.map { if (Character.isWhitespace(it.code)) it else 'x' }.joinToString("")

    /**
     * Writes codewords for the character or characters at token.position. A pair of digits is
     * packed into one codeword, a mode change writes a latch codeword without consuming input, and
     * any other character is written as one or two codewords.
     */
    override fun encodeDataCharacter(context: Tb.TokenCursor) {
        val token = context
        val msg = token.message as String
        val len = msg.length

        // Count ascii digits
        var ascii = 0
        // Counts the run of digits starting at the current position, as judged by
        // SafeParcelReader.isDigit. Only whether at least two were found matters below.
        var i = token.position
        if (i < len) {
            var c = msg[i]

            while (SafeParcelReader.isDigit(c) && i < len) {
                ascii++
                i++
                if (i < len) {
                    c = msg[i]
                }
            }
        }
        // Two leading digits become one codeword, so the range runs from 130 for "00" to 229 for
        // "99".
        if (ascii >= 2) {
            // Process the ascii digits as two consecutive digit characters
            var c1 = msg[token.position].code
            var c2 = msg[token.position + 1].code
            if (!(SafeParcelReader.isDigit(c1.toChar()) && SafeParcelReader.isDigit(c2.toChar()))) {
                throw IllegalArgumentException("not digits: " + c1.toChar() + c2.toChar())
            }
            c1 -= 48
            c2 -= 48
            // For "42", 4 × 10 + 2 + 130 = 172 is written, and the position advances past both
            // digits.
            val c = (c1 * 10 + c2 + 130).toChar()
            token.writeCodeword(c)
            token.position += 2
            return
        }

        val current = token.currentChar()
        // The lookahead decides the mode from the current position. Mode 0 stays in the current
        // encoding, and 1 to 5 each write their own latch codeword.
        when (val mode = SafeParcelReader.lookAheadTest(msg, token.position, 0)) {
            0 -> {
                // An extended character is written as 235 followed by its code minus 127. For
                // example, code 200 would give 235 and 73.
                if (SafeParcelReader.isExtendedAscii(current)) {
                    token.writeCodeword('\u00eb')
                    token.writeCodeword((current.code - 127).toChar())
                    token.position++
                    return
                }
                // Other characters are written as their code plus 1, so 'A' (65) becomes 66.
                token.writeCodeword((current.code + 1).toChar())
                token.position++
            }
            1 -> {
                token.writeCodeword('\u00e6')
                // Latches leave position unchanged, so the current character is still pending when
                // encoding continues in the new mode.
                token.mode = 1
            }
            2 -> {
                token.writeCodeword('\u00ef')
                token.mode = 2
            }
            3 -> {
                token.writeCodeword('\u00ee')
                token.mode = 3
            }
            4 -> {
                token.writeCodeword('\u00f0')
                token.mode = 4
            }
            5 -> {
                token.writeCodeword('\u00e7')
                token.mode = 5
            }
            else -> throw IllegalStateException("Illegal mode: $mode")
        }
    }

    /**
     * Failures of the Facebook Me request are only logged, and the current profile is left as it
     * was.
     */
    override fun onFailure(e: com.facebook.FacebookException?) {
        io.sentry.android.core.SentryLogcatAdapter.e("E", "Got unexpected exception: $e")
    }

    /**
     * A failed HTTP call is not retried and the exception is not passed on.
     */
    override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
        com.stripe.android.a_2.z("request failed")
    }

    /**
     * OkHttp requires the response to be closed to release its body and connection. The body is
     * never read here.
     */
    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        com.stripe.android.a_2.z("request succeeded")
        response.close()
    }

    /**
     * Intercom update failures are logged and their message is sent to AppLogger.captureMessage.
     */
    override fun onFailure(failure: io.intercom.android.sdk.IntercomError) {
        io.sentry.android.core.SentryLogcatAdapter.e("f", "Failure on updateUser(): errorMessage=${failure.errorMessage}")
        app.listeners.AppLogger()
        app.listeners.AppLogger.captureMessage(failure.errorMessage, null)
    }

    override fun onSuccess() {
        io.sentry.android.core.SentryLogcatAdapter.i("f", "Successfully updated user attributes on Intercom")
    }
    /**
     * Both keys are constant strings, identical on every call.
     */
    override fun getAccessTokenKey() = "refresh_access_token"
    override fun getIgRefreshTokenKey() = "ig_refresh_token"

    /**
     * Returns the registrar's components in their original order. Each named component is replaced
     * by a copy that uses a ComponentFactory wrapping the original, while components with a null
     * name are kept unchanged.
     */
    fun wrapComponents(components: com.google.firebase.components.ComponentRegistrar): List<Component<*>> {
        val list = ArrayList<Component<*>>()
        for (cd in components.components as List<Component<Any>>) {
            var c = cd
            val name = cd.name
            if (name != null) {
                val factory = ComponentFactory(8, name, cd)
                c = cd.withFactory(factory)
            }
            list.add(c)
        }
        return list
    }

    companion object {
        /**
         * Shared static slot that stays null until some caller assigns it.
         */
        @JvmField
        var instance: i_2? = null

        /**
         * Deletes around a collapsed cursor only when the target range touches at least one
         * EmojiSpan, widening the range so no emoji is cut in half. It returns true only when that
         * deletion happened. Null text, negative lengths or a non-empty selection return false
         * without change.
         */
        @JvmStatic
        fun handleDeleteSurroundingText(
            editor: InputConnection,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean,
        ): Boolean {
            var deleted = false
            if (editable != null && beforeLength >= 0 && afterLength >= 0) {
                var selectionStart = Selection.getSelectionStart(editable)
                var selectionEnd = Selection.getSelectionEnd(editable)
                // A selection start and end of -1 mean there is no selection, and unequal ends
                // mean a range is selected. Both cases are left alone.
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var end: Int
                    if (inCodePoints) {
                        // Step back by code points; a broken surrogate pair yields -1
                        var remaining = Math.max(beforeLength, 0)
                        val totalLength = editable.length
                        run backward@{
                            // Each non-surrogate Char uses up one code point. A low surrogate
                            // waits for its high half, and the pair together uses one.
                            if (selectionStart >= 0 && totalLength >= selectionStart && remaining >= 0) {
                                var waitingForSurrogate = false
                                while (true) {
                                    if (remaining == 0) return@backward
                                    selectionStart--
                                    if (selectionStart < 0) {
                                        // Running out of text while waiting for a high surrogate
                                        // means a broken pair. Running out otherwise clamps the
                                        // start to 0.
                                        if (waitingForSurrogate) break
                                        selectionStart = 0
                                        return@backward
                                    }
                                    val c = editable[selectionStart]
                                    if (waitingForSurrogate) {
                                        // An unpaired surrogate stops the walk and marks the
                                        // result invalid. For example, with "a😀" and the cursor at
                                        // 3, one code point back lands on 1.
                                        if (!Character.isHighSurrogate(c)) break
                                        remaining--
                                        waitingForSurrogate = false
                                    } else if (!Character.isSurrogate(c)) {
                                        remaining--
                                    } else if (Character.isHighSurrogate(c)) {
                                        break
                                    } else {
                                        waitingForSurrogate = true
                                    }
                                }
                            }
                            // Reached only through a break or failed preconditions; a successful
                            // walk returns before this.
                            selectionStart = -1
                        }
                        // Step forward by code points; a broken surrogate pair yields -1
                        var remainingAfter = Math.max(afterLength, 0)
                        end = editable.length
                        run forward@{
                            if (selectionEnd >= 0 && end >= selectionEnd && remainingAfter >= 0) {
                                var waitingForSurrogate = false
                                while (true) {
                                    if (remainingAfter == 0) {
                                        // The walk ends where the requested count runs out,
                                        // otherwise at the end of the text.
                                        end = selectionEnd
                                        return@forward
                                    }
                                    if (selectionEnd >= end) {
                                        if (waitingForSurrogate) break
                                        return@forward
                                    }
                                    val c = editable[selectionEnd]
                                    if (waitingForSurrogate) {
                                        if (!Character.isLowSurrogate(c)) break
                                        remainingAfter--
                                        selectionEnd++
                                        waitingForSurrogate = false
                                    } else if (!Character.isSurrogate(c)) {
                                        remainingAfter--
                                        selectionEnd++
                                    } else if (Character.isLowSurrogate(c)) {
                                        break
                                    } else {
                                        // A high surrogate is stepped over at once, and its low
                                        // half must follow for the code point to count.
                                        selectionEnd++
                                        waitingForSurrogate = true
                                    }
                                }
                            }
                            // Reached only through a broken pair or failed preconditions.
                            end = -1
                        }
                        // If either direction hit a broken surrogate pair, nothing is deleted and
                        // false is returned.
                        if (selectionStart == -1 || end == -1) {
                            return deleted
                        }
                    } else {
                        // Plain Char counts are clamped to the text. For example, cursor 2, before
                        // 5, after 1 and length 4 give the range 0 to 3.
                        selectionStart = Math.max(selectionStart - beforeLength, 0)
                        end = Math.min(selectionEnd + afterLength, editable.length)
                    }
                    // Every EmojiSpan overlapping the range stretches it to that span's full
                    // extent. With no spans, nothing is deleted and false is returned.
                    val spans = editable.getSpans(selectionStart, end, EmojiSpan::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            selectionStart = Math.min(spanStart, selectionStart)
                            end = Math.max(spanEnd, end)
                        }
                        // The clamps guard against span bounds that fall outside the current text.
                        val deleteStart = Math.max(selectionStart, 0)
                        val deleteEnd = Math.min(end, editable.length)
                        // Wrapping the delete in a batch edit groups the change into one edit for
                        // the input connection.
                        editor.beginBatchEdit()
                        editable.delete(deleteStart, deleteEnd)
                        editor.endBatchEdit()
                        deleted = true
                    }
                }
            }
            return deleted
        }

        /**
         * Logs the exception, captures it through AppLogger, and reports a generic error string to
         * the callback with a null second argument. The callback receives only that string; the
         * exception itself is not passed to it.
         */
        @JvmStatic
        fun reportFailure(e: java.lang.Exception, callback: services.ResponseCallback, context: android.content.Context) {
            e.printStackTrace()
            io.sentry.android.core.SentryLogcatAdapter.e("CreditReportingService", "[handleFailure] ❌ Error: ${e.message}")
            app.listeners.AppLogger()
            app.listeners.AppLogger.captureException(e)
            callback.onError(context.getString(com.TelleTor.TelleTor2.R.string.something_went_wrong_on_our_end_or_try_again_in_a_few), null)
        }

        /**
         * Returns a copy with a normalized URL and a derived request body. Both are computed from
         * the original URL, not the normalized one, and all other fields are copied unchanged.
         */
        @JvmStatic
        internal fun withDerivedFields(event: NetworkEvent): NetworkEvent {
            val url = event.url
            return event.copy(
                url = SafeParcelReader.normalizeUrl(url),
                requestBody = SafeParcelReader.requestBodyFor(url),
            )
        }
    }
}
