package io.sentry.hints

import app.callbacks.BaseApplication

import Ab.ComponentFactory
import Ga.SafeParcelReader
import Gc.BigNumber
import Gc.CacheEntry
import Gc.DecimalValue
import Gc.FixedPoint
import Gc.PaymentMethodModel
import Gc.PowerOfTwo
import Gc.Ratio
import Gc.Rounding
import J.HashCodeUtils
import N1.AlertDialogHolder
import P1.BatchEditor
import android.text.Editable
import android.text.Selection
import app.network2.NetworkEvent
import ya.ComponentDefinition

/**
 * kind selects the value representation for the numeric methods. 9 means values are CacheEntry,
 * and any other value means Long. A value of the other type fails the cast with
 * ClassCastException.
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
    J6.SystemInfoProvider,
    L8.SessionListener,
    M6.EventTracker,
    O7.UserHandler,
    app.support.MeasurementService,
    Rg.LifecycleListener,
    Tb.ContentScanner {

    /**
     * Without a signed-in user, the callback gets an error string and no request is made.
     * Otherwise the work continues in E3.ValueCallback2 when the task from H(true) completes.
     */
    fun callCreditReportRequest2(endpoint: String, parameters: org.json.JSONObject, activity: android.app.Activity, callback: D3.ResultCallback) {
        val firebaseUser = com.google.firebase.auth.FirebaseAuth.getInstance().f
        if (firebaseUser == null) {
            io.sentry.android.core.SentryLogcatAdapter.w("CreditReportingService", "[callCreditReportRequest()] ⚠️ User not authenticated")
            callback.onError(activity.applicationContext.getString(io.telletor.tenant.tenant.R.string.failed_to_retrieve_credit_dot_do_not_close_app_or_try_again_in_a_few_minutes), null)
            return
        }
        firebaseUser.H(true)
            .addOnCompleteListener(E3.ValueCallback2(this, callback, activity, parameters, endpoint))
    }

    fun fetchTenantEnrollmentDetails(parameters: org.json.JSONObject, activity: android.app.Activity, callback: D3.ResultCallback) {
        io.sentry.android.core.SentryLogcatAdapter.d(
            "CreditReportingService",
            "[fetchTenantEnrollmentDetails] url: https://api.rental-app.example/fetchTenantEnrollmentDetails",
        )
        io.sentry.android.core.SentryLogcatAdapter.d("CreditReportingService", "[fetchTenantEnrollmentDetails] parameters: $parameters")
        callCreditReportRequest2(BaseApplication.API_URL + "/fetchTenantEnrollmentDetails", parameters, activity, callback)
    }

    override fun reset() {
    }

    override fun setRandom(random: java.security.SecureRandom?) {
    }

    /**
     * The last byte gives the pad count, and every one of the last padCount bytes must equal it.
     * For example, a block ending 05 03 03 03 returns 3. A count of zero or one larger than the
     * array is rejected. The scan covers every byte and only records the mismatch, so a bad pad
     * still runs through the whole array before the throw.
     */
    override fun unpadPkcs7(bytes: ByteArray): Int {
        val padCount = bytes[bytes.size - 1].toInt() and 0xff
        val pad = padCount.toByte()
        var error = false
        if (padCount > bytes.size || padCount == 0) error = true
        bytes.indices.forEach { i -> if (bytes.size - i <= padCount && bytes[i] != pad) error = true }
        if (error) throw org.bouncycastle.crypto.InvalidCipherTextException("pad block corrupted")
        return padCount
    }

    /**
     * Each byte from length to the end gets the number of bytes filled, and that number is
     * returned. For example, size 16 and length 13 write three bytes of 3 and return 3. If length
     * equals dst.size, nothing is written and 0 is returned.
     */
    override fun fillPadding(length: Int, dst: ByteArray): Int {
        val pad = (dst.size - length).toByte()
        (length until dst.size).forEach { dst[it] = pad }
        return pad.toInt()
    }

    override fun onMeRequestCompleted(userAttrs: org.json.JSONObject?) {
        // A null response logs and returns without setting a current user.
        val userAttrs = userAttrs ?: run {
            io.sentry.android.core.SentryLogcatAdapter.w("E", "No user ID returned on Me request")
            return
        }
        val userId = userAttrs.optString("id") ?: run {
            io.sentry.android.core.SentryLogcatAdapter.w("E", "No user ID returned on Me request")
            return
        }
        val middleName = userAttrs.optString("middle_name")
        val firstName = userAttrs.optString("first_name")
        val lastName = userAttrs.optString("last_name")
        val name = userAttrs.optString("name")
        val rawLink = userAttrs.optString("link")
        // The explicit null fallback makes a missing key yield null, so no Uri is built for it.
        val rawPictureURL = userAttrs.optString("profile_picture", null as String?)

        val link = if (rawLink != null) android.net.Uri.parse(rawLink) else null
        val pictureURL = if (rawPictureURL != null) android.net.Uri.parse(rawPictureURL) else null

        val userProfile = O7.UserInfo(userId, firstName, middleName, lastName, name, link, pictureURL)
        O7.PaymentMethodChannel.Companion.getInstance().setCurrentUser(userProfile, true)
    }

    override fun track(s: String?, k: String, p: String?, map: Map<String?, String?>?) {
    }

    override fun signum(x: Comparable<*>) = when (kind) {
        9 -> (x as CacheEntry).signum()
        else -> {
            val longValue = x as Long
            if (longValue == 0L) 0 else if (longValue < 0L) -1 else 1
        }
    }

    /**
     * Index 24 is the cached Ratio for 0 under the value+24 layout used by toNumber.
     */
    override fun getZero(): Any {
        return Ratio.CACHE[24]
    }
    override fun toFixedPoint(x: Comparable<*>) = when (kind) {
        9 -> FixedPoint.fromCacheEntry(x as CacheEntry)
        else -> FixedPoint.fromLong(x as Long)
    }
    override fun toNumber(x: Comparable<*>): Ratio = when (kind) {
        9 -> Ratio.fromCacheEntry(x as CacheEntry)
        else -> {
            val longValue = x as Long
            // Values from -24 to 128 come from Ratio.CACHE at index value+24. That is why 0 maps
            // to CACHE[24], the same entry getZero returns.
            if (longValue >= -24L && longValue <= 128L) {
                Ratio.CACHE[longValue.toInt() + 24]
            } else if (longValue == Long.MIN_VALUE) {
                Ratio.fromCacheEntry(CacheEntry.fromLong(longValue))
            } else {
                // The magnitude is stored unsigned, and the sign travels separately as a byte: 1
                // for negative, 0 otherwise.
                Ratio(BigNumber.fromLong(Math.abs(longValue)), BigNumber.ZERO, (if (longValue < 0L) 1 else 0).toByte())
            }
        }
    }
    override fun isNaN(x: Comparable<*>) = when (kind) {
        9 -> false
        else -> false
    }
    override fun toDecimal(x: Comparable<*>) = when (kind) {
        9 -> DecimalValue.fromCacheEntry(x as CacheEntry)
        else -> DecimalValue.fromCacheEntry(CacheEntry.fromLong(x as Long))
    }
    override fun shiftLeft(v: BigNumber, w: BigNumber): BigNumber {
        // A zero or negative shift returns v unchanged.
        if (w.signum() <= 0) return v
        return BigNumber.fromCacheEntry(roundTo(v.toCacheEntry(), PowerOfTwo.of(w.toCacheEntry())))
    }
    override fun newPairOf(numerator: CacheEntry, denominator: CacheEntry, signum: Int): Any {
        return Ratio(BigNumber.fromCacheEntry(numerator), BigNumber.fromCacheEntry(denominator), signum.toByte())
    }
    override fun newPair(numerator: BigNumber, denominator: BigNumber, signum: Int): Any {
        return Ratio(numerator, denominator, signum.toByte())
    }
    override fun toRationalValue(x: Comparable<*>) = when (kind) {
        9 -> (x as CacheEntry)
        else -> CacheEntry.fromLong(x as Long)
    }
    override fun getFlags(x: Any) = (x as Ratio).flags.toInt()
    override fun toFraction(x: CacheEntry) = PowerOfTwo.of(x.abs())
    override fun getNumerator(x: Any) = (x as Ratio).mantissa.toCacheEntry()
    override fun getDenominator(x: Any) = (x as Ratio).exponent.toCacheEntry()
    override fun getBitLength(x: Any) = (x as Ratio).sign()
    override fun isInfinite(x: Comparable<*>) = when (kind) {
        9 -> false
        else -> false
    }
    override fun createRounding(mode: Int, scale: Int, value: CacheEntry): PaymentMethodModel {
        return Rounding(mode, scale, value)
    }
    override fun getNumeratorBig(x: Any) = (x as Ratio).mantissa
    override fun getDenominatorBig(x: Any) = (x as Ratio).exponent
    override fun isDefined(x: Comparable<*>) = when (kind) {
        9 -> true
        else -> true
    }
    override fun getConfiguration() = j6.Options()
    override fun roundTo(value: CacheEntry, scale: PowerOfTwo): CacheEntry {
        // A non-positive scale returns value unchanged. Otherwise the magnitude is multiplied and
        // the sign reapplied afterward.
        if (scale.signum() <= 0) return value
        val bigScale = scale
        return when (value.signum() < 0) {
            true -> bigScale.multiply(value.negate()).negate()
            false -> bigScale.multiply(value)
        }
    }
    override fun isIntegral(x: Comparable<*>) = when (kind) {
        9 -> (x as CacheEntry).canFitInLong()
        else -> true
    }
    override fun toDouble(x: Comparable<*>) = when (kind) {
        9 -> Double.fromBits(Ratio.fromCacheEntry(x as CacheEntry).toDoubleBits())
        else -> (x as Long).toDouble()
    }
    override fun getRadix() = 2
    override fun toIntExact(x: Comparable<*>) = when (kind) {
        9 -> {
            val v = x as CacheEntry
            when (v.canFitInInt()) {
                true -> {
                    val value = v.toInt32()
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
            // Out-of-range longs throw ArithmeticException rather than being truncated by toInt().
            when (v < Int.MIN_VALUE || v > Int.MAX_VALUE) {
                true -> throw ArithmeticException("This Object's value is out of range")
                false -> v.toInt()
            }
        }
    }
    override fun toLongValue(x: Comparable<*>) = when (kind) {
        9 -> {
            val v = x as CacheEntry
            when (v.canFitInLong()) {
                // A CacheEntry that does not fit in a long throws rather than wrapping.
                true -> v.toInt64()
                else -> throw ArithmeticException("This Object's value is out of range")
            }
        }
        else -> x as Long
    }
    /**
     * Values that fit in an int build the small form field by field. Larger values use the
     * three-argument Rounding constructor. A negative small value throws after it has already been
     * stored on the discarded object.
     */
    override fun createShiftedRounding(x: BigNumber, signum: Int, shift: Int): PaymentMethodModel {
        return when (x.canFitInInt()) {
            true -> {
                val shiftedSmall = x.toInt32()
                val rounding = Rounding()
                rounding.shiftedSmall = shiftedSmall
                if (shiftedSmall < 0) {
                    val message = HashCodeUtils.appendAndBuild(StringBuilder("shiftedSmall("), rounding.shiftedSmall, ") is less than 0")
                    throw IllegalArgumentException(message)
                }
                rounding.isSmall = true
                rounding.knownBitLength = PowerOfTwo(0)
                // olderBits is 1 for any non-zero shift, and lastBit is 1 for any non-zero signum.
                rounding.olderBits = if (shift != 0) 1 else 0
                rounding.lastBit = if (signum == 0) 0 else 1
                rounding
            }
            false -> Rounding(signum, shift, x.toCacheEntry())
        }
    }
    override fun toFloat(x: Comparable<*>) = when (kind) {
        9 -> Ratio.fromCacheEntry(x as CacheEntry).toSingle()
        else -> (x as Long).toFloat()
    }

    override fun fitsInInt(x: Comparable<*>) = when (kind) {
        9 -> (x as CacheEntry).canFitInInt()
        else -> {
            val longValue = x as Long
            // These bounds are Int.MIN_VALUE and Int.MAX_VALUE, so the check matches toIntExact
            // accepting without throwing.
            longValue >= -2147483648L && longValue <= 2147483647L
        }
    }

    override fun tryExactRoot(x: CacheEntry): PowerOfTwo? {
        if (x.isZero()) return null
        if (x.testBit(0)) {
            if (x.compareToValue(CacheEntry.fromInt(1)) != 0) {
                return null
            }
        }
        val numeratorRoot = CacheEntry.fromLong(x.lowestSetBit())
        if (x.abs() != numeratorRoot.shiftLeft(1)) return null
        return PowerOfTwo.of(numeratorRoot)
    }

    override fun isNegative(x: Comparable<*>): Boolean {
        return when (kind) {
            9 -> (x as CacheEntry).signum() < 0
            else -> (x as Long) < 0L
        }
    }

    override fun isExactFloat(x: Comparable<*>): Boolean {
        return when (kind) {
            9 -> {
                val value = Ratio.fromCacheEntry(x as CacheEntry)
                value.compareToValue(Ratio.fromSingle(value.toSingle())) == 0
            }
            else -> {
                // A float has a 24-bit significand. Trailing zero bits are stripped while the
                // value is at least 2^24, and the value is exact if what is left is below 2^24.
                // For example, 2^25 reduces to 2^23 and is exact, while 2^24+1 is odd and is not.
                var l = x as Long
                // -2^63 is a power of two and so exact as a float. Negating it would overflow.
                if (l == Long.MIN_VALUE) return true
                if (l < 0L) l = -l
                while (l >= 1L shl 24 && (l and 1L) == 0L) l = l shr 1
                l < 1L shl 24
            }
        }
    }

    override fun now(): Long {
        return System.currentTimeMillis()
    }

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

    override fun createSecureRandom() = java.security.SecureRandom.getInstance("DEFAULT")

    override fun init(context: android.content.Context) {
    }

    override fun getEmptyOptions(): A6.OptionsHolder? = null

    override fun getConsent() = X6.ConsentStatus.GRANTED

    override fun onRecordReceived(context: D6.TaskResult?) {
    }

    override fun onRecordSent(context: D6.TaskResult?) {
    }

    override fun getSystemInfo(): J6.SystemInfo = J6.SystemInfo()

    override fun onStateChanged(context: A6.StateOwner?, state: s0.ConsentState?, changed: Boolean) {
    }

    override fun onDestroy() {
    }

    override fun onDatadogContextChanged(datadogContext: j6.DatadogContext, hasReplay: Boolean, callback: X5.DispatchLambda2?) {
    }

    /**
     * Length is preserved. Every non-whitespace character becomes 'x', so "a b\n" becomes "x x\n".
     */
    override fun maskNonWhitespace(text: String) = text.map { if (Character.isWhitespace(it.code)) it else 'x' }.joinToString("")

    override fun encodeDataCharacter(context: Tb.TokenCursor) {
        val token = context
        val msg = token.message as String
        val len = msg.length

        // Count ascii digits
        var ascii = 0
        var i = token.position
        if (i < len) {
            var c = msg[i]

            // Counts the run of consecutive digits starting at position. Only whether it reaches 2
            // matters below.
            while (SafeParcelReader.isDigit(c) && i < len) {
                ascii++
                i++
                if (i < len) {
                    c = msg[i]
                }
            }
        }
        // Two leading digits become one codeword, c1*10+c2+130. For example, "42" writes 172 and
        // advances position by 2. A single digit falls through to the per-character path.
        if (ascii >= 2) {
            // Process the ascii digits as two consecutive digit characters
            var c1 = msg[token.position].code
            var c2 = msg[token.position + 1].code
            if (!(SafeParcelReader.isDigit(c1.toChar()) && SafeParcelReader.isDigit(c2.toChar()))) {
                throw IllegalArgumentException("not digits: " + c1.toChar() + c2.toChar())
            }
            c1 -= 48
            c2 -= 48
            val c = (c1 * 10 + c2 + 130).toChar()
            token.writeCodeword(c)
            token.position += 2
            return
        }

        val current = token.currentChar()
        when (val mode = SafeParcelReader.lookAheadTest(msg, token.position, 0)) {
            0 -> {
                if (SafeParcelReader.isExtendedAscii(current)) {
                    token.writeCodeword('\u00eb')
                    token.writeCodeword((current.code - 127).toChar())
                    token.position++
                    return
                }
                // A plain character is written as its code plus one. For example, 'A' (65) writes
                // 66.
                token.writeCodeword((current.code + 1).toChar())
                token.position++
            }
            // Mode switches write their latch codeword and set token.mode but do not advance
            // position. The same character is then encoded again under the new mode.
            1 -> {
                token.writeCodeword('\u00e6')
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

    override fun logUnexpectedError(e: com.facebook.FacebookException) {
        io.sentry.android.core.SentryLogcatAdapter.e("E", "Got unexpected exception: $e")
    }

    override fun onFailure(call: okhttp3.Call, e: java.io.IOException) {
        com.stripe.android.a_2.z("request failed")
    }

    override fun onResponse(call: okhttp3.Call, response: okhttp3.Response) {
        com.stripe.android.a_2.z("request succeeded")
    }

    override fun onFailure(failure: io.intercom.android.sdk.IntercomError) {
        io.sentry.android.core.SentryLogcatAdapter.e("f", "Failure on updateUser(): errorMessage=${failure.errorMessage}")
        J3.AppLogger()
        J3.AppLogger.captureMessage(failure.errorMessage, null)
    }

    override fun onSuccess() {
        io.sentry.android.core.SentryLogcatAdapter.i("f", "Successfully updated user attributes on Intercom")
    }
    override fun getAccessTokenKey() = "refresh_access_token"
    override fun getIgRefreshTokenKey() = "ig_refresh_token"

    /**
     * Order is preserved. Named components are rebuilt with a ComponentFactory built from the
     * original as their factory, with all other fields copied. Unnamed ones are added as they are.
     */
    fun wrapComponents(components: com.google.firebase.components.ComponentRegistrar): List<ComponentDefinition<*>> {
        val list = ArrayList<ComponentDefinition<*>>()
        for (cd in components.components as List<ComponentDefinition<*>>) {
            var c = cd
            val name = cd.name
            if (name != null) {
                val factory = ComponentFactory(8, name, cd)
                c = ComponentDefinition<Any>(
                    name, cd.providedInterfaces, cd.dependencies, cd.instantiation, cd.type, factory,
                    cd.publishedEvents,
                )
            }
            list.add(c)
        }
        return list
    }

    companion object {
        @JvmField
        var instance: i_2? = null

        /**
         * Returns true only if text was deleted. This requires a non-null editable, non-negative
         * lengths, and a collapsed cursor (start == end, both set). Text is deleted only when at
         * least one AlertDialogHolder span touches the computed range, and the range is then
         * widened to cover every such span.
         */
        @JvmStatic
        fun handleDeleteSurroundingText(
            editor: BatchEditor,
            editable: Editable?,
            beforeLength: Int,
            afterLength: Int,
            inCodePoints: Boolean,
        ): Boolean {
            var deleted = false
            if (editable != null && beforeLength >= 0 && afterLength >= 0) {
                var selectionStart = Selection.getSelectionStart(editable)
                var selectionEnd = Selection.getSelectionEnd(editable)
                if (selectionStart != -1 && selectionEnd != -1 && selectionStart == selectionEnd) {
                    var end: Int
                    if (inCodePoints) {
                        // Step back by code points; a broken surrogate pair yields -1
                        var remaining = Math.max(beforeLength, 0)
                        val totalLength = editable.length
                        run backward@{
                            if (selectionStart >= 0 && totalLength >= selectionStart && remaining >= 0) {
                                var waitingForSurrogate = false
                                while (true) {
                                    if (remaining == 0) return@backward
                                    selectionStart--
                                    if (selectionStart < 0) {
                                        // Running off the start partway through a surrogate pair
                                        // fails the whole call. Running off it cleanly just
                                        // clamps, so fewer code points than requested may be
                                        // removed.
                                        if (waitingForSurrogate) break
                                        selectionStart = 0
                                        return@backward
                                    }
                                    val c = editable[selectionStart]
                                    if (waitingForSurrogate) {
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
                            // Reached only by a break on a broken pair or by failing the bounds
                            // check. Either way the start is marked invalid.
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
                                        end = selectionEnd
                                        return@forward
                                    }
                                    // Reaching the end of the text cleanly leaves end at the text
                                    // length.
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
                                        selectionEnd++
                                        waitingForSurrogate = true
                                    }
                                }
                            }
                            end = -1
                        }
                        // Either direction hitting a broken surrogate pair aborts with nothing
                        // deleted.
                        if (selectionStart == -1 || end == -1) {
                            return deleted
                        }
                    } else {
                        // In char units both ends are only clamped to the text bounds, so a
                        // surrogate pair can be split here.
                        selectionStart = Math.max(selectionStart - beforeLength, 0)
                        end = Math.min(selectionEnd + afterLength, editable.length)
                    }
                    val spans = editable.getSpans(selectionStart, end, AlertDialogHolder::class.java)
                    if (spans != null && spans.isNotEmpty()) {
                        for (span in spans) {
                            val spanStart = editable.getSpanStart(span)
                            val spanEnd = editable.getSpanEnd(span)
                            selectionStart = Math.min(spanStart, selectionStart)
                            end = Math.max(spanEnd, end)
                        }
                        // Span bounds can extend the range, so it is clamped back into the text
                        // before deleting.
                        val deleteStart = Math.max(selectionStart, 0)
                        val deleteEnd = Math.min(end, editable.length)
                        // The single delete is wrapped in one batch edit on the editor.
                        editor.beginBatchEdit()
                        editable.delete(deleteStart, deleteEnd)
                        editor.endBatchEdit()
                        deleted = true
                    }
                }
            }
            return deleted
        }

        @JvmStatic
        fun reportFailure(e: java.lang.Exception, callback: D3.ResultCallback, context: android.content.Context) {
            // The failure is logged and captured before the callback receives a generic message
            // with a null second argument.
            e.printStackTrace()
            io.sentry.android.core.SentryLogcatAdapter.e("CreditReportingService", "[handleFailure] ❌ Error: ${e.message}")
            J3.AppLogger()
            J3.AppLogger.captureException(e)
            callback.onError(context.getString(io.telletor.tenant.tenant.R.string.something_went_wrong_on_our_end_or_try_again_in_a_few), null)
        }

        @JvmStatic
        fun withDerivedFields(event: NetworkEvent): NetworkEvent {
            // Both derived fields are computed from the original url, not the normalized one.
            val url = event.url
            return event.copy(
                url = SafeParcelReader.normalizeUrl(url),
                requestBody = SafeParcelReader.requestBodyFor(url),
            )
        }
    }
}
