/*
 * Packs several unrelated roles into one class, picked by kind, that share the untyped payload and
 * extra fields and the initialised flag. As an ECNR signer, init stores the key in payload and the
 * random source in extra, and generateSignature or verifySignature read them back. As a Sentry
 * header holder, payload is a string map that set fills and toSentryTrace turns into a
 * TraceContext, with extra as the logger. Other roles are a Google sign-in credential callback, a
 * type-parameter equality check, a bitmap-and-viewport comparison, a pointer-press lookup, a URL
 * or selection description, and a focus-transaction store drained by the companion helpers. Each
 * method casts the fields to the types its role expects, so calling it on a holder built for
 * another role throws ClassCastException.
 */
package app.callbacks

import android.content.Context
import android.graphics.Bitmap
import android.net.Uri
import android.os.Build
import android.os.Bundle
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CustomCredential
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import app.verification.OnVerifiedCallback
import app.quarara.ViewportConfig
import app.focus.DefaultFocusOwner
import app.focus.FocusStateValue
import app.focus.FocusTarget
import app.listeners.AppLogger
import app.node.NodeOwners
import app.pointer.PointerChange
import app.pointer.PointerEvent
import app.selection.SelectionSnapshot
import app.sso.GoogleSsoHelper
import app.vector.CallbackList
import app.camera.TaskCompleteListener
import com.TelleTor.TelleTor2.domain.exceptions.GoogleSignInException
import com.google.android.libraries.identity.googleid.GoogleIdTokenParsingException
import com.google.android.gms.tasks.OnCompleteListener
import com.google.firebase.auth.AuthResult
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.auth.GoogleAuthProvider
import io.sentry.Baggage
import io.sentry.Breadcrumb
import io.sentry.ILogger
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.SentryLevel
import io.sentry.SentryOptions
import io.sentry.SentryTracer
import io.sentry.TraceContext
import io.sentry.TracesSamplingDecision
import io.sentry.protocol.SentryId
import io.sentry.protocol.User
import io.sentry.util.SampleRateUtils
import io.sentry.protocol.TransactionNameSource
import java.math.BigInteger
import java.security.SecureRandom
import java.text.DecimalFormat
import java.text.DecimalFormatSymbols
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.TypeParameterDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.DescriptorEquivalenceForOverrides
import kotlin.reflect.jvm.internal.impl.types.TypeConstructor
import kotlin.reflect.jvm.internal.impl.types.checker.KotlinTypeChecker
import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.crypto.CryptoServicesRegistrar
import org.bouncycastle.crypto.DSAExt
import org.bouncycastle.crypto.DataLengthException
import org.bouncycastle.crypto.params.ECKeyParameters
import org.bouncycastle.crypto.params.ECPrivateKeyParameters
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.bouncycastle.crypto.params.ParametersWithRandom
import org.bouncycastle.math.ec.ECAlgorithms
import org.bouncycastle.math.ec.ECConstants
import org.bouncycastle.math.ec.FixedPointCombMultiplier
import org.bouncycastle.math.ec.WNafUtil
import org.bouncycastle.util.BigIntegers

/**
 * Multi-purpose holder; [kind] selects the role (trace headers, ECNR signing,
 * credential callbacks, bitmap comparison and others) and how [payload] and [extra] are used.
 */
class TraceHeaderHolder : CredentialManagerCallback<GetCredentialResponse, GetCredentialException>, DSAExt, KotlinTypeChecker.TypeConstructorEquality {

    /**
     * Role selector; among the methods only toString branches on it, so every other method assumes
     * the caller built the holder for its role.
     */
    @JvmField
    var kind: Int

    /**
     * Main role object, depending on kind: EC key, header map, bitmap, credential callback, URL
     * host, node map or first descriptor.
     */
    @JvmField
    var payload: Any? = null

    /**
     * Secondary role object, depending on kind: random source, logger, viewport config, pointer
     * event, Context, callback list or second descriptor.
     */
    @JvmField
    var extra: Any? = null

    /**
     * Meaning depends on role: true for signing and false for verifying in ECNR; it lets set write
     * into the header map; it picks https for kind 5; it enables the retry in onError.
     * flushCallbacks and commitNodes clear it.
     */
    @JvmField
    var initialised: Boolean = false

    /**
     * Sets every field directly; the next constructor takes the same values with the first two
     * parameters swapped.
     */
    constructor(payload: Any?, initialised: Boolean, extra: Any?, kind: Int) {
        this.kind = kind
        this.payload = payload
        this.initialised = initialised
        this.extra = extra
    }

    constructor(initialised: Boolean, payload: Any?, extra: Any?, kind: Int) {
        this.kind = kind
        this.initialised = initialised
        this.payload = payload
        this.extra = extra
    }

    /**
     * Kind 3 holder that matches compares on bitmap size and viewport config.
     */
    constructor(bitmap: Bitmap, captureConfig: ViewportConfig) {
        this.kind = 3
        this.payload = bitmap
        this.initialised = true
        this.extra = captureConfig
    }

    /**
     * Kind 8 holder whose extra is the pointer event that isPressed reads; initialised stays
     * false.
     */
    constructor(handler: Any?, recaptcha: PointerEvent) {
        this.kind = 8
        this.payload = handler
        this.extra = recaptcha
    }

    /**
     * Kind 6 starts with an empty insertion-ordered node map and a 16-slot callback list, which
     * flushCallbacks and commitNodes drain; other kinds leave both fields null.
     */
    constructor(kind: Int) {
        this.kind = kind
        if (kind == 6) {
            this.payload = LinkedHashMap<Any?, Any?>()
            this.extra = CallbackList(arrayOfNulls<() -> Unit>(16))
        }
    }

    /**
     * Kind 5 URL holder: toString puts payload after http or https, chosen by initialised.
     */
    constructor(payload: String?, extra: String?, initialised: Boolean) {
        this.kind = 5
        this.payload = payload
        this.extra = extra
        this.initialised = initialised
    }

    /**
     * Kind 7 header holder: an empty map with the given logger, writable through set until
     * initialised is cleared.
     */
    constructor(logger: ILogger) : this(HashMap<String?, String?>(), true, logger, 7)

    /**
     * Signs in ECNR form with r = (x(kG) + e) mod n and s = (k − r·d) mod n, where e is the input
     * read as an unsigned integer. It needs init(true, ...) first. When r comes out as zero the
     * loop draws a fresh k, because verifySignature rejects r below 1.
     */
    override fun generateSignature(input: ByteArray): Array<BigInteger> {
        if (!initialised) throw IllegalStateException("not initialised for signing")

        val order = getOrder()
        val e = BigInteger(1, input)
        val key = payload as ECPrivateKeyParameters
        // e must be below n; a larger input is rejected rather than reduced mod n.
        if (e >= order) throw DataLengthException("input too large for ECNR key")

        var k: BigInteger
        var r: BigInteger
        do {
            val params = key.parameters
            params.n.bitLength()
            // Takes the random source stored by init, or the registrar's default when that is
            // null.
            val random = CryptoServicesRegistrar.getSecureRandom(extra as SecureRandom?)
            val n = params.n
            val bitLen = n.bitLength()
            // The minimum NAF weight is a quarter of n's bit length; for example, a 256-bit n
            // needs k to have at least 64 non-zero NAF digits.
            val minWeight = bitLen ushr 2
            // pick a random k in [1, n - 1] with enough non-zero NAF digits
            do {
                k = BigIntegers.createRandomBigInteger(bitLen, random)
            } while (k < ECConstants.ONE || k >= n || WNafUtil.getNafWeight(k) < minWeight)
            val point = FixedPointCombMultiplier().multiply(params.g, k)
            // The product kG is checked to be a valid public point before its x-coordinate is
            // used.
            val p = params.validatePublicPoint(point)
            if (k < ECConstants.ONE || k >= n) {
                throw IllegalArgumentException("Scalar is not in the interval [1, n - 1]")
            }
            r = p.affineXCoord.toBigInteger().add(e).mod(order)
        } while (r == ECConstants.ZERO)
        // Example with n = 23, k = 5, r = 7, d = 3: s = (5 − 21) mod 23 = −16 mod 23 = 7.
        return arrayOf(r, k.subtract(r.multiply(key.d)).mod(order))
    }

    /**
     * Type constructors that are equal match at once. Two type-parameter declarations go to the
     * override-equivalence check, with initialised passed as its boolean argument and a lambda
     * that accepts only the exact pair (payload, extra) as equivalent owners. Every other pair is
     * unequal.
     */
    override fun equals(c1: TypeConstructor, c2: TypeConstructor): Boolean {
        if (c1 == c2) return true
        val ka = c1.declarationDescriptor
        val kb = c2.declarationDescriptor
        if (ka is TypeParameterDescriptor && kb is TypeParameterDescriptor) {
            val comparer = DescriptorEquivalenceForOverrides.INSTANCE
            val a = payload as DeclarationDescriptor?
            val b = extra as DeclarationDescriptor?
            val gen = { x: DeclarationDescriptor?, y: DeclarationDescriptor? -> x == a && y == b }
            return comparer.areTypeParametersEquivalent(ka, kb, initialised, gen)
        }
        return false
    }

    /**
     * Checks an ECNR pair by computing P = sG + rQ and recovering t = (r − x(P)) mod n, which must
     * equal e mod n. Because s = k − r·d and Q = dG, P equals kG, so t gives back e. It needs
     * init(false, ...). An r or s out of range, or P at infinity, leaves t null and the check
     * fails.
     */
    override fun verifySignature(input: ByteArray, r: BigInteger, s: BigInteger): Boolean {
        if (initialised) throw IllegalStateException("not initialised for verifying")

        val key = payload as ECPublicKeyParameters
        val order = key.parameters.n
        val bitLen = order.bitLength()
        val e = BigInteger(1, input)
        // The limit here is bit length, not value: an e with n's bit length that is not below n
        // still reaches the comparison, which reduces it mod n.
        if (e.bitLength() > bitLen) throw DataLengthException("input too large for ECNR key.")

        val params = key.parameters
        val n = params.n

        var t: BigInteger? = null
        if (r >= ECConstants.ONE && r < n && s >= ECConstants.ZERO && s < n) {
            val pr = ECAlgorithms.sumOfTwoMultiplies(params.g, s, key.q, r).normalize()
            if (!pr.isInfinity()) {
                t = r.subtract(pr.affineXCoord.toBigInteger()).mod(n)
            }
        }

        return t != null && t == e.mod(order)
    }

    /**
     * Reads one header value from the map in payload; an absent key gives null.
     */
    fun get(key: String?): String? {
        return (payload as HashMap<*, *>)[key] as String?
    }

    /**
     * Order n of the curve behind the key stored by init; signing uses it as the modulus.
     */
    override fun getOrder(): BigInteger {
        return (payload as ECKeyParameters).parameters.n
    }

    /**
     * Scans the event's changes in order for the first change with this pointer id; an unknown id
     * counts as not pressed.
     */
    fun isPressed(pointerId: Long): Boolean {
        val changes = (extra as PointerEvent).changes as ArrayList<*>
        val count = changes.size
        var match: Any? = null
        for (i in 0 until count) {
            val item = changes[i]
            if ((item as PointerChange).id == pointerId) {
                match = item
                break
            }
        }
        val result = match as PointerChange?
        return result?.pressed ?: false
    }

    /**
     * Stores the key for the chosen mode and records that mode in initialised, which both
     * operations check. Signing takes a private key, plus the random source from
     * ParametersWithRandom or else the registrar's default. Verifying takes a public key.
     */
    override fun init(forSigning: Boolean, params: CipherParameters?) {
        this.initialised = forSigning
        val key: ECKeyParameters?
        if (forSigning) {
            // The early return skips the shared payload assignment below, because this branch has
            // already stored the unwrapped key.
            if (params is ParametersWithRandom) {
                this.extra = params.random
                this.payload = params.parameters as ECPrivateKeyParameters?
                return
            }
            this.extra = CryptoServicesRegistrar.getSecureRandom()
            key = params as ECPrivateKeyParameters?
        } else {
            key = params as ECPublicKeyParameters?
        }
        this.payload = key
    }

    /**
     * When initialised is true, a missing credential is recorded as an info breadcrumb and the
     * request is made again through requestCredential with false and the same callback. Any other
     * error, or any error when initialised is false, goes to reportError.
     */
    override fun onError(error: GetCredentialException) {
        val e = error as GetCredentialException
        val callback = payload as OnVerifiedCallback
        if (initialised) {
            if (e is NoCredentialException) {
                val breadcrumb = Breadcrumb()
                breadcrumb.category = "Google SSO Error"
                breadcrumb.message = e.message
                breadcrumb.level = SentryLevel.INFO
                Sentry.addBreadcrumb(breadcrumb)
                GoogleSsoHelper.requestCredential(extra as Context?, false, callback)
            } else {
                GoogleSsoHelper.reportError(e, callback)
            }
        } else {
            GoogleSsoHelper.reportError(e, callback)
        }
    }

    /**
     * Accepts only a custom credential of the Google ID token type. It reads the bundle, requires
     * a non-null, non-empty id and token, and signs in to FirebaseAuth with the token;
     * TaskCompleteListener reports the task outcome to the callback. Any other credential is
     * logged and reported to the callback as a failure.
     */
    override fun onResult(result: GetCredentialResponse) {
        val credential = result.credential
        val isCustom = credential is CustomCredential
        val callback = payload as OnVerifiedCallback
        if (isCustom && "com.google.android.libraries.identity.googleid.TYPE_GOOGLE_ID_TOKEN_CREDENTIAL" == credential.type as String?) {
            val data = (credential as CustomCredential).data as Bundle
            // Any failure while reading or checking the bundle is rethrown as
            // GoogleIdTokenParsingException, which leaves onResult instead of reaching the
            // callback.
            val idToken: String = try {
                val id = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID")
                val token = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN")
                val displayName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME")
                val familyName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME")
                val givenName = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME")
                val pictureUri = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    data.getParcelable("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI", Uri::class.java)
                } else {
                    data.getParcelable<Uri>("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI")
                }
                val phoneNumber = data.getString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER")
                // The !! checks throw on a missing id or token, and the catch below converts that
                // exception.
                id!!
                token!!
                val bundle = Bundle()
                bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID", id)
                bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_ID_TOKEN", token)
                bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_DISPLAY_NAME", displayName)
                bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_FAMILY_NAME", familyName)
                bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_GIVEN_NAME", givenName)
                bundle.putString("com.google.android.libraries.identity.googleid.BUNDLE_KEY_PHONE_NUMBER", phoneNumber)
                bundle.putParcelable(
                    "com.google.android.libraries.identity.googleid.BUNDLE_KEY_PROFILE_PICTURE_URI",
                    pictureUri
                )
                if (id.length <= 0) {
                    throw IllegalArgumentException("id should not be empty")
                }
                if (token.length <= 0) {
                    throw IllegalArgumentException("idToken should not be empty")
                }
                token
            } catch (e: Exception) {
                throw GoogleIdTokenParsingException(e)
            }
            // Only the ID token is exchanged; the access-token argument is null.
            val firebaseCredential = GoogleAuthProvider.getCredential(idToken, null)
            FirebaseAuth.getInstance().signInWithCredential(firebaseCredential)
                .addOnCompleteListener(TaskCompleteListener(callback, 1) as OnCompleteListener<AuthResult>)
        } else {
            val e = GoogleSignInException("An unexpected credential was found while trying to sign in via Google. Please try again or contact us via live chat if the issue continues")
            AppLogger()
            AppLogger.logError(e)
            callback.onFailure(e)
        }
    }

    /**
     * Holders match when both bitmaps have the same width and height and their viewport configs
     * are equal; pixel content is not compared, and a null other never matches.
     */
    fun matches(other: TraceHeaderHolder?): Boolean {
        if (other == null) return false
        val otherBitmap = other.payload as Bitmap
        val bitmap = payload as Bitmap
        return otherBitmap.width == bitmap.width &&
            otherBitmap.height == bitmap.height &&
            (other.extra as ViewportConfig).equals(extra as ViewportConfig?)
    }

    /** Stores a header value; ignored once the holder is no longer mutable. */
    fun set(key: String?, value: String?) {
        if (initialised) {
            (payload as HashMap<String?, String?>)[key] = value
        }
    }

    /**
     * Fills the header map from a live tracer. Trace id, public key, release and environment come
     * from the tracer and options; it also adds the user segment, the transaction name, a replay
     * id when present, and the sampling decision. Every value goes through set, so nothing is
     * stored while initialised is false.
     */
    fun addTraceHeaders(
        trace: SentryTracer,
        e: User?,
        t: SentryId?,
        settings: SentryOptions,
        customOptions: TracesSamplingDecision?
    ) {
        set("sentry-trace_id", trace.spanContext.traceId.toString())
        set("sentry-public_key", publicKey(settings))
        set("sentry-release", settings.release)
        set("sentry-environment", settings.environment)
        set("sentry-user_segment", if (e != null) userSegment(e) else null)
        // A null source or a URL source writes a null transaction header.
        val source = trace.transactionNameSource
        set("sentry-transaction", if (source != null && TransactionNameSource.URL != source) trace.name else null)
        // A null id or SentryId.EMPTY_ID leaves the replay header unset.
        if (t != null && SentryId.EMPTY_ID != t) {
            set("sentry-replay_id", t.toString())
        }

        // Valid rates are written with up to 16 decimals in the root locale, so the separator is a
        // dot: 0.25 gives "0.25" and 1.0 gives "1". A null or invalid rate writes null.
        val sampleRate = if (customOptions == null) null else customOptions.sampleRate
        set(
            "sentry-sample_rate",
            if (!SampleRateUtils.isValidTracesSampleRate(sampleRate, false)) null
            else DecimalFormat(
                "#.################", DecimalFormatSymbols.getInstance(Locale.ROOT)
            ).format(sampleRate)
        )

        // Written as "true" or "false", or null when there is no decision.
        val sampled = if (customOptions == null) null else customOptions.sampled
        set("sentry-sampled", sampled?.toString())
    }

    /**
     * Returns null unless both the trace id and the public key are set. Otherwise it hands the
     * whole map to a Baggage, with extra as its logger, and converts that into the result.
     */
    fun toSentryTrace(): TraceContext? {
        val traceId = get("sentry-trace_id")
        val replayId = get("sentry-replay_id")
        val publicKey = get("sentry-public_key")
        if (traceId != null && publicKey != null) {
            val headers = Baggage(payload as HashMap<String, String?>, null, false, extra as ILogger).toTraceContext()!!
            // entries that are not standard baggage keys are kept as unknown values
            val unknownEntries = ConcurrentHashMap<String, Any>()
            for ((key, value) in payload as HashMap<String, String?>) {
                if (!Baggage.DSCKeys.ALL.contains(key) && value != null) {
                    // Only the first "sentry-" prefix is dropped, so "sentry-foo" is stored as
                    // "foo"; a key without the prefix keeps its name.
                    unknownEntries[key.replaceFirst("sentry-", "")] = value
                }
            }
            headers.setUnknown(unknownEntries)
            return headers
        }
        return null
    }

    override fun toString(): String {
        return when (this.kind) {
            2 -> {
                val sb = StringBuilder("SingleSelectionLayout(isStartHandle=")
                    .append(initialised)
                    .append(", crossed=")
                val sel = this.extra as SelectionSnapshot
                val item = sel.crossStatus()
                val state = when (item) {
                    1 -> "CROSSED"
                    2 -> "NOT_CROSSED"
                    3 -> "COLLAPSED"
                    else -> "null"
                }
                sb.append(state)
                sb.append(", info=\n\t")
                sb.append(sel)
                sb.append(')')
                sb.toString()
            }
            5 -> {
                val scheme = if (initialised) "s" else ""
                "http${scheme}://${payload as String?}"
            }
            else -> super.toString()
        }
    }

    companion object {

        /**
         * Runs the first count callbacks in list order, then releases the list, empties the node
         * map and clears initialised. The count > 0 guard keeps an empty list from running
         * anything. A callback that throws stops the loop before the release and clearing.
         */
        @JvmStatic
        fun flushCallbacks(s: TraceHeaderHolder) {
            val list = s.extra as CallbackList<Any?>
            val count = list.count
            if (count > 0) {
                val items = list.items
                var i = 0
                do {
                    (items[i] as () -> Unit).invoke()
                } while (++i < count)
            }
            list.release()
            (s.payload as LinkedHashMap<*, *>).clear()
            s.initialised = false
        }

        @JvmStatic
        fun commitNodes(s: TraceHeaderHolder) {
            val obj = s.payload as LinkedHashMap<Any?, Any?>
            for (key in obj.keys) {
                key as FocusTarget
                val owner = NodeOwners.requireOwner(key).focusOwner as DefaultFocusOwner
                val states = owner.transactionManager.payload as LinkedHashMap<Any?, Any?>
                val value = states[key] as FocusStateValue?
                    ?: throw IllegalStateException("committing a node that was not updated in the current transaction")
                key.state = value
            }
            obj.clear()
            s.initialised = false
        }

        @JvmStatic
        fun fromTransaction(event: SentryEvent, settings: SentryOptions): TraceHeaderHolder {
            val holder = TraceHeaderHolder(settings.logger)
            val contexts = event.contexts
            val trace = contexts.trace
            holder.set("sentry-trace_id", if (trace != null) trace.traceId.toString() else null)
            holder.set("sentry-public_key", publicKey(settings))
            holder.set("sentry-release", event.release)
            holder.set("sentry-environment", event.environment)
            val user = event.user
            holder.set("sentry-user_segment", if (user != null) userSegment(user) else null)
            holder.set("sentry-transaction", event.transaction)
            holder.set("sentry-sample_rate", null)
            holder.set("sentry-sampled", null)
            val replayId = contexts["replay_id"]
            if (replayId != null && replayId.toString() != SentryId.EMPTY_ID.toString()) {
                holder.set("sentry-replay_id", replayId.toString())
                contexts.remove("replay_id")
            }
            holder.initialised = false
            return holder
        }

        /** The public key of the options' DSN: the user part of its URI, before any ':'. */
        private fun publicKey(settings: SentryOptions): String? =
            java.net.URI(settings.dsn).userInfo.split(":")[0]

        /**
         * Uses the user's segment field first, then a "segment" entry in the user's data map, and
         * returns null when neither exists.
         */
        @JvmStatic
        fun userSegment(e: User): String? {
            val segment = e.segment
            if (segment != null) {
                return segment
            }
            val data = e.data
            if (data != null) {
                return data["segment"] as String?
            }
            return null
        }
    }
}
