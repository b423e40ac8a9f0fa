/*
 * Bundles many unrelated roles behind one class: the constructor fixes an integer kind and puts
 * the matching object in value, and most instance methods cast value to the type their role needs,
 * so calling a method on a holder of the wrong kind fails with ClassCastException. The roles
 * include an ASN.1 writer whose write methods are called back by Asn1Object.encode, a
 * consent-level map with a string form, a parsed option map, app metadata, a Skein MAC, JCA
 * factories bound to a BouncyCastle provider, a JOSE key derivation, view-path descriptions, and
 * callbacks for network, database, image, typeface and analytics events. Static helpers in the
 * companion build Crashlytics request headers and property maps, turn events into JSON and choose
 * an encoder for a named encoding.
 */
package app.core3

import crashlytics.AnalyticsEventListener

import android.content.Context
import android.content.pm.PackageManager
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import android.text.TextUtils
import android.util.Log
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import androidx.compose.animation.core.FloatAnimationSpec
import androidx.compose.animation.core.FloatSpringSpec
import animation.SpecProvider

import asn1.Asn1Encodable
import asn1.Asn1Object


import crashlytics.BreadcrumbSource

import com.nimbusds.jose.jca.JCAContext
import com.nimbusds.jose.util.ByteUtils
import com.nimbusds.jose.util.IntegerUtils

import checks.Assertions

import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen
import com.TelleTor.TelleTor2.LoginSignUp.LandlordInvite
import com.TelleTor.TelleTor2.R
import com.nimbusds.jose.JOSEException
import com.nimbusds.jose.util.IntegerOverflowException

import consent.ConsentSource
import consent.ConsentType

import crashlytics.BreadcrumbHandler
import crashlytics.CrashLogger
import Fc.ModuleListener
import coil.target.Target
import org.bouncycastle.crypto.digests.SkeinEngine
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.crypto.params.SkeinParameters
import app.listeners.AppLogger
import app.clicks.ScreenDataListener
import app.clicks.ScreenDataListener2
import com.google.firebase.database.FirebaseDatabase
import crashlytics.BreadcrumbTask
import crashlytics.InstallIdProvider

import database.DatabaseRepo
import database.TokenListener



import app.callbacks.DialogHelper
import app.callbacks.TaggedValueListener



import app.core4.ServiceHelper

import fonts.TypefaceCallback

import app.adapters.CallbackAdapter

import httpclient.RequestFactory



import app.tasks.FetchIdTokenSuccessListener
import app.tasks.TaskDispatcher

import io.intercom.android.sdk.imageloader.WallpaperLoader

import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.OutputStream
import java.security.AlgorithmParameters
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.SecureRandom
import java.security.Security
import java.security.Signature
import java.security.cert.CertificateFactory
import java.util.Collections
import java.util.EnumMap
import java.util.Enumeration
import java.util.Hashtable

import javax.crypto.Cipher
import javax.crypto.Mac
import javax.crypto.SecretKeyFactory
import javax.crypto.spec.SecretKeySpec



import lambdas.DrawableCallback
import app.applications.ResultObserver
import app.applications.ApplicationManager

import app.apply.tasks.ApplyHomeNavTask

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import options.OptionText

import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.jce.provider.BouncyCastleProvider
import org.json.JSONException
import org.json.JSONObject



import requests.HttpRequest

import responses.HttpResponse



import app.network.callbacks.IncomeVerificationHelper

import settings.SettingsRequest

import sizing.SizeSpec



import tagging.TagConfig

import services.CompletionCallback



import textstyle.TypefaceTarget

import tracking.TrackingConfiguration



import units.TextUnits
import units.UnitTypes



import viewpath.ChildFilter
import viewpath.ResourceNames

/**
 * Multi-purpose holder: [kind] selects the role chosen by the constructor and
 * [value] holds the object that role works on.
 */
open class DispatchHolder : ModuleListener, BreadcrumbSource, AnalyticsEventListener, TokenListener, TypefaceCallback,
    CompletionCallback, Callback, SpecProvider, org.bouncycastle.crypto.Mac, Target, scroll.OnBottomReachedListener {
    /**
     * Holds the object the role works on. Only registerBreadcrumbHandler replaces it after
     * construction, and the (kind, aux) constructor leaves it null.
     */
    @JvmField
    var value: Any? = null
    /**
     * Fixed at construction; toString is the only method that reads it, and it uses the
     * consent-string form only for kind 25.
     */
    @JvmField
    val kind: Int

    /**
     * Generic form that stores the given object under the given kind unchanged; createEncoder uses
     * it with kind 7 for a raw stream.
     */
    constructor(value: Any?, kind: Int) {
        this.kind = kind
        this.value = value
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kinds 8, 14, 18 and 25 get a fresh main-looper Handler, tag configuration, JCA context
        // or empty consent map; every other kind falls through to the BouncyCastle provider
        // branch.
        when (kind) {
            8 -> value = Handler(Looper.getMainLooper())
            14 -> value = TagConfig("CSLIB", 2)
            18 -> value = JCAContext()
            25 -> value = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            else -> {
                // Locking on the class stops two threads from each creating a shared provider at
                // once, and the volatile field makes the created instance visible to other
                // threads.
                synchronized(DispatchHolder::class.java) {
                    // A provider already registered under "BC" is reused only if it really is a
                    // BouncyCastleProvider; otherwise one process-wide instance is created lazily
                    // and reused, and it is not added to Security here.
                    val existing = Security.getProvider("BC")
                    value = if (existing is BouncyCastleProvider) {
                        existing
                    } else {
                        if (sharedProvider == null) {
                            sharedProvider = BouncyCastleProvider()
                        }
                        sharedProvider!!
                    }
                }
            }
        }
    }

    /**
     * Example: (512, 256) gives a MAC named Skein-MAC-512-256 whose getMacSize is 32 bytes; init
     * must be called before update or doFinal.
     */
    constructor(stateSizeBits: Int, digestSizeBits: Int) {
        this.kind = 26
        this.value = SkeinEngine(stateSizeBits, digestSizeBits)
    }

    /**
     * value stays null here, so any method that casts value fails on this holder.
     */
    constructor(kind: Int, aux: Boolean) {
        this.kind = kind
    }

    constructor(config: TrackingConfiguration) {
        this.kind = 11
        this.value = config
    }

    /**
     * Copies the entries into a new map, so later putLevel calls do not change the caller's map.
     */
    constructor(levels: EnumMap<ConsentType, ConsentSource>) {
        this.kind = 25
        val map = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
        value = map
        map.putAll(levels)
    }

    constructor(context: Context) {
        this.kind = 5
        // Without GET_META_DATA, metaData is not filled in.
        val meta = context.packageManager
            .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
            .metaData
        // A missing metadata block becomes the shared empty Bundle, so sessionsEnabled can read it
        // without a null check.
        value = meta ?: Bundle.EMPTY
    }

    /**
     * Parses "key=value" pairs separated by ';', passing each key through OptionText.normalize.
     * Example: "a=1;b=x=y" stores a → "1" and b → "x=y", because only the first '=' splits a
     * token. An empty string gives an empty map.
     */
    constructor(options: String) {
        this.kind = 4
        val map = HashMap<String, String>()
        value = map
        if (!options.isEmpty()) {
            for (token in options.split(";")) {
                val eq = token.indexOf('=')
                // A token without '=' is rejected, and that includes the empty token left by a
                // trailing ';', so "a=1;" throws.
                if (eq < 0) {
                    throw IllegalArgumentException("Invalid options String: $options")
                }
                val key = OptionText.normalize(token.substring(0, eq))
                val v = token.substring(eq + 1)
                // A repeated key keeps its last value.
                map[key] = v
            }
        }
    }

    /**
     * Only the path is kept, and parseSettingsJson later reads it back as the request URL in its
     * log messages. A null path throws before value is set.
     */
    constructor(pingPath: String?, req: RequestFactory?) {
        this.kind = 6
        if (pingPath == null) {
            throw IllegalArgumentException("url must not be null.")
        }
        this.value = pingPath
    }

    constructor(s: Float, k: Float, offsets: FloatArray) {
        this.kind = 23
        // Builds one spring spec per offset, all sharing the first two arguments; get(index)
        // returns them by position.
        this.value = (0 until offsets.size).map { FloatSpringSpec(s, k, offsets[it]) }
    }

    /**
     * Only the callback is kept, and onSuccess(Drawable) hands the loaded image to it.
     */
    constructor(h1: SizeSpec, h2: SizeSpec, transform: DrawableCallback) {
        this.kind = 13
        this.value = transform
    }

    companion object {
        /**
         * Fallback provider shared by every holder whose kind reaches the provider branch; it is
         * written only inside the class lock.
         */
        @JvmField
        @Volatile
        var sharedProvider: BouncyCastleProvider? = null

        /** Reads a consent string: '1' followed by one source code per consent type. */
        @JvmStatic
        fun parse(v: String): DispatchHolder {
            val map = EnumMap<ConsentType, ConsentSource>(ConsentType::class.java)
            // The string must be longer than the number of consent types and start with '1'. The
            // character at position i+1 gives the source for the i-th type in declaration order. A
            // character that matches no source code becomes UNSET, and a string that fails the
            // check gives an empty map rather than an error.
            if (v.length > ConsentType.values().size && v[0] == '1') {
                var i = 1
                for (q in ConsentType.values()) {
                    val code = v[i++]
                    var level = ConsentSource.UNSET
                    for (candidate in ConsentSource.values()) {
                        if (candidate.code == code) {
                            level = candidate
                            break
                        }
                    }
                    map[q] = level
                }
                return DispatchHolder(map)
            }
            // The fallback goes through kind 25, which starts with an empty map.
            return DispatchHolder(25)
        }

        @JvmStatic
        fun addCrashlyticsHeaders(h: HttpRequest, d: SettingsRequest) {
            // Each header goes through putHeader, so a null field leaves its header out.
            putHeader(h, "X-CRASHLYTICS-GOOGLE-APP-ID", d.googleAppId as String?)
            putHeader(h, "X-CRASHLYTICS-API-CLIENT-TYPE", "android")
            putHeader(h, "X-CRASHLYTICS-API-CLIENT-VERSION", "18.6.0")
            putHeader(h, "Accept", "application/json")
            putHeader(h, "X-CRASHLYTICS-DEVICE-MODEL", d.deviceModel as String?)
            putHeader(h, "X-CRASHLYTICS-OS-BUILD-VERSION", d.osBuildVersion as String?)
            putHeader(h, "X-CRASHLYTICS-OS-DISPLAY-VERSION", d.osDisplayVersion as String?)
            // Reads the installation id from the provider on each call; d.installIdProvider must
            // be an InstallIdProvider.
            putHeader(h, "X-CRASHLYTICS-INSTALLATION-ID", (d.installIdProvider as InstallIdProvider).getInstallIds().installId)
        }

        @JvmStatic
        fun putHeader(h: HttpRequest, key: String, value: String?) {
            // headers must really be a HashMap, and an existing key is overwritten.
            if (value != null) {
                (h.headers as HashMap<String, String>)[key] = value
            }
        }

        /**
         * Any encoding other than exactly "DER" or "DL", lower case included, gets a plain kind-7
         * holder that writes through the same methods.
         */
        @JvmStatic
        fun createEncoder(out: OutputStream, encoding: String): DispatchHolder =
            if (encoding == "DER") {
                EncodingOutputStream(out, 0)
            } else if (encoding == "DL") {
                EncodingOutputStream(out, 1)
            } else {
                DispatchHolder(out, 7)
            }

        @JvmStatic
        fun prefixWithLength(value: ByteArray?): ByteArray {
            val safe = value ?: ByteArray(0)
            return ByteUtils.concat(IntegerUtils.toBytes(safe.size), safe)
        }

        @JvmStatic
        fun toBuildInfoMap(d: SettingsRequest): HashMap<String, String?> {
            // source is stored through toString, and instance is added only when it is non-empty,
            // so a null or "" id leaves that key absent.
            val properties = HashMap<String, String?>()
            properties["build_version"] = d.buildVersion as String?
            properties["display_version"] = d.displayVersion as String?
            properties["source"] = d.source.toString()
            val instance = d.instanceId as String?
            if (!TextUtils.isEmpty(instance)) {
                properties["instance"] = instance!!
            }
            return properties
        }

        @JvmStatic
        @Throws(JSONException::class)
        fun bundleToJsonEvent(bundle: Bundle, str: String?): String {
            // The result has the form {"name": str, "parameters": {bundle entries}}; a null name
            // leaves the "name" key out, because JSONObject.put removes a key when given null.
            val json = JSONObject()
            val paramsJson = JSONObject()
            for (key in bundle.keySet()) {
                paramsJson.put(key, bundle.get(key))
            }
            json.put("name", str)
            json.put("parameters", paramsJson)
            return json.toString()
        }
    }

    fun sessionsEnabled(): Boolean? {
        val bundle = value as Bundle
        // Returns null rather than false when the metadata has no such key, so callers can tell
        // "not set" apart from "disabled"; value must be the Bundle from the Context constructor.
        return if (bundle.containsKey("firebase_sessions_enabled")) {
            bundle.getBoolean("firebase_sessions_enabled")
        } else {
            null
        }
    }

    override fun toString(): String = when (kind) {
        // Mirrors the format parse reads: '1' followed by one source code per consent type in
        // declaration order, with a missing entry written as UNSET's code.
        25 -> {
            val sb = StringBuilder("1")
            for (q in ConsentType.values()) {
                val level = (value as EnumMap<ConsentType, ConsentSource>)[q] ?: ConsentSource.UNSET
                sb.append(level.code)
            }
            sb.toString()
        }
        else -> super.toString()
    }

    /**
     * writeByte2 and writeFloat2 need a Parcel in value; addLong is their caller here.
     */
    fun writeByte2(b: Byte) {
        (value as Parcel).writeByte(b)
    }

    fun writeFloat2(value: Float) {
        (this.value as Parcel).writeFloat(value)
    }

    /**
     * Only the low eight bits of b are written, as OutputStream.write does.
     */
    fun writeRawByte(b: Int) {
        (value as OutputStream).write(b)
    }

    fun writeBytes(buf: ByteArray, off: Int, len: Int) {
        (value as OutputStream).write(buf, off, len)
    }

    /**
     * Each element must be Asn1Encodable, and each is encoded with its identifier octets.
     */
    fun writeAll(obj: Enumeration<*>) {
        while (obj.hasMoreElements()) {
            encodeObject((obj.nextElement() as Asn1Encodable).toAsn1Object(), true)
        }
    }

    /**
     * Unlike writeHeaderAndBytes, tagClass here is written as one raw byte, with no handling for
     * high tag numbers.
     */
    fun writeTaggedBytes(tagClass: Int, withTag: Boolean, elements: ByteArray) {
        if (withTag) writeRawByte(tagClass)
        writeLength(elements.size)
        writeBytes(elements, 0, elements.size)
    }

    fun writeHeaderAndBytes(bytes: ByteArray, tagClass: Int, tagNumber: Int, withTag: Boolean) {
        writeTag(tagClass, tagNumber, withTag)
        writeLength(bytes.size)
        writeBytes(bytes, 0, bytes.size)
    }

    /**
     * Indefinite-length form: after the optional tag, 0x80 marks an open length, then come the
     * encoded elements, then two zero end-of-contents octets.
     */
    fun writeSequence(withTag: Boolean, tagNumber: Int, vVector: Array<Asn1Encodable>) {
        if (withTag) writeRawByte(tagNumber)
        writeRawByte(128)
        for (item in vVector) {
            encodeObject(item.toAsn1Object(), true)
        }
        writeRawByte(0)
        writeRawByte(0)
    }

    /** Definite length: short form up to 127, long form above. */
    fun writeLength(length: Int) {
        // Example: 300 needs two bytes, so the loop ends with size 2 and writes 0x82, 0x01, 0x2C;
        // 127 is written as the single byte 0x7F.
        if (length > 127) {
            var size = 1
            var v = length
            while (true) {
                v = v ushr 8
                if (v == 0) break
                ++size
            }
            // The high bit marks the long form, and the low bits give how many length bytes
            // follow.
            writeRawByte((size or 0x80).toByte().toInt())
            var shift = (size - 1) * 8
            while (shift >= 0) {
                // Length bytes are written most significant byte first.
                writeRawByte((length shr shift).toByte().toInt())
                shift -= 8
            }
        } else {
            writeRawByte(length.toByte().toInt())
        }
    }

    /**
     * A null argument throws IOException instead of writing nothing.
     */
    fun writeObject(dlObject: Asn1Encodable?) {
        if (dlObject != null) {
            encodeObject(dlObject.toAsn1Object(), true)
        } else {
            throw IOException("null object detected")
        }
    }

    /**
     * The object runs its own encoding and calls back into writeTag, writeLength and writeBytes on
     * this holder; subclasses can override this.
     */
    open fun encodeObject(dlObject: Asn1Object, withID: Boolean) {
        dlObject.encode(this, withID)
    }

    fun writeTag(tagClass: Int, tagNo: Int, withTag: Boolean) {
        if (!withTag) return
        // Tag numbers below 31 fit in the identifier byte next to the class bits. Larger numbers
        // use the 0x1f marker followed by base-128 digits, with the high bit set on every digit
        // except the last. Example: 200 gives the marker, then 0x81, 0x48, filled from the end of
        // the five-byte buffer.
        if (tagNo < 31) {
            writeRawByte(tagClass or tagNo)
            return
        }
        writeRawByte(tagClass or 0x1f)
        if (tagNo < 128) {
            writeRawByte(tagNo)
        } else {
            val stmp = ByteArray(5)
            var pos = stmp.size - 1
            stmp[pos] = (tagNo and 0x7f).toByte()
            var v = tagNo
            do {
                v = v shr 7
                stmp[--pos] = (v and 0x7f or 0x80).toByte()
            } while (v > 127)
            writeBytes(stmp, pos, stmp.size - pos)
        }
    }

    /**
     * Codes it does not know store UNSET rather than failing; value must be the kind-25 map.
     */
    fun putLevelFromCode(q: ConsentType, code: Int) {
        val lvl = when (code) {
            -20, 0 -> ConsentSource.API
            -10 -> ConsentSource.MANIFEST
            30 -> ConsentSource.INITIALIZATION
            else -> ConsentSource.UNSET
        }
        (value as EnumMap<ConsentType, ConsentSource>)[q] = lvl
    }

    fun putLevel(q: ConsentType, level: ConsentSource) {
        (value as EnumMap<ConsentType, ConsentSource>)[q] = level
    }

    /**
     * A stored value counts as true only if its normalized form is exactly "1", "yes", "on" or
     * "true"; any other stored value gives false, and an absent key gives defaultValue.
     */
    fun getBooleanOption(name: String, defaultValue: Boolean): Boolean {
        val key = OptionText.normalize(name)
        val map = value as HashMap<String, String>
        return if (map.containsKey(key)) {
            val value = OptionText.normalize(map[key] as String?)
            value == "1" || value == "yes" || value == "on" || value == "true"
        } else {
            defaultValue
        }
    }

    /**
     * Example result: "[root]>LinearLayout:eq(0)>TextView:eq(2)#title". A null view gives just
     * "[root]".
     */
    fun describeViewPath(hierarchy: View?): String {
        val sb = StringBuilder("[root]")
        hierarchy?.let { appendParentPath(it, sb) }
        return sb.toString()
    }

    /**
     * Recurses to the parent before adding this view's selector, so selectors come out outermost
     * first. It stops at a view whose parent is not a ViewGroup or whose class name contains
     * DecorView, and that view gets no selector.
     */
    fun appendParentPath(hierarchy: View, sb: StringBuilder) {
        val p = hierarchy.parent
        if (p is ViewGroup) {
            val className = hierarchy.javaClass.toString()
            if (!className.contains("DecorView", false)) {
                val parent = p as View
                appendParentPath(parent, sb)
                appendViewSelector(hierarchy, sb, true)
            }
        }
    }

    fun appendViewSelector(hierarchy: View, sb: StringBuilder, viewGroup: Boolean) {
        val p = hierarchy.parent
        val className = hierarchy.javaClass.toString()
        if (className.contains("DecorView", false)) {
            sb.append("[root]")
        } else if (p is ViewGroup) {
            val view = p
            val nChildren = view.childCount
            var found = false
            var childPosition = 0
            // The position counts only earlier siblings that the ChildFilter in value does not
            // exclude, so excluded siblings do not shift the index.
            for (i in 0 until nChildren) {
                val sibling = view.getChildAt(i)
                if (sibling === hierarchy) {
                    found = true
                    break
                }
                if (!(value as ChildFilter).isExcluded(view, sibling)) {
                    ++childPosition
                }
            }
            // A view that is not found among its parent's children is left out of the path
            // entirely.
            if (!found) {
                childPosition = -1
            }
            if (childPosition != -1) {
                if (viewGroup) {
                    sb.append('>')
                }
                sb.append(hierarchy.javaClass.simpleName)
                // Inside a RecyclerView the adapter position replaces the counted one, and it can
                // be -1 (RecyclerView.NO_POSITION) for a view that has no adapter position.
                if (view is RecyclerView) {
                    childPosition = view.getChildAdapterPosition(hierarchy)
                }
                sb.append(":eq(").append(childPosition).append(")")
                // The "#id" part is added only when a resource entry name exists.
                val id = ResourceNames.entryName(hierarchy, "")
                if (id.isNotEmpty()) {
                    sb.append('#').append(id)
                }
            }
        }
    }

    /**
     * Both this and the next method wrap the same underlying stream; mode 0 is named DER and mode
     * 1 DL.
     */
    open fun asDerOutputStream(): EncodingOutputStream = EncodingOutputStream(value as OutputStream, 0)

    open fun asDlOutputStream(): DispatchHolder = EncodingOutputStream(value as OutputStream, 1)

    fun parseSettingsJson(response: HttpResponse): JSONObject? {
        val logger = CrashLogger.instance
        var result: JSONObject? = null
        val status = response.code
        val requestUrl = value as String?
        if (status != 200 && status != 201 && status != 202 && status != 203) {
            val s = "Settings request failed; (status: $status) from $requestUrl"
            if (logger.canLog(6)) {
                io.sentry.android.core.SentryLogcatAdapter.e("FirebaseCrashlytics", s, null)
            }
        } else {
            val responseText = response.body as String?
            try {
                result = JSONObject(responseText)
            } catch (e: Exception) {
                logger.error("Failed to parse settings JSON from $requestUrl", e)
                logger.error("Settings response $responseText", null)
            }
        }
        return result
    }

    override fun onAuthTokenChanged(newToken: String?) {
        val outer = value as DatabaseRepo
        outer.logger.debug(null, "App check token changed, triggering app check token refresh")
        val repo = outer.connection
        repo.logger.debug(null, "App check token refreshed.", *arrayOfNulls<Any>(0))
        // The new token is stored on the connection first, whether or not it is connected. When
        // connected, a non-null token is sent at once, and null sends the "unappcheck" action; the
        // asserts restate the state that the lines before them already set.
        repo.appCheckToken = newToken
        if (repo.isConnected()) {
            if (newToken != null) {
                repo.sendAppCheckToken(false)
            } else {
                Assertions.hardAssert(repo.isConnected(), "Must be connected to send unauth.")
                Assertions.hardAssert(repo.appCheckToken == null, "App check token must not be set.")
                repo.sendAction("unappcheck", false, Collections.emptyMap(), null)
            }
        }
    }

    /**
     * On a network failure, shows the server-error dialog with an OK button on the invite screen,
     * then logs the exception.
     */
    override fun onFailure(call: Call, e: IOException) {
        val outer = value as FetchIdTokenSuccessListener
        val activity = outer.invite
        val networkSnackBar = activity.databaseHelpers
        val message = activity.getString(R.string.server_error)
        val activity2 = outer.invite
        networkSnackBar.showDialog(activity, true, false, message, activity2.getString(R.string.ok), null)
        AppLogger.logException(e)
    }

    /**
     * Further handling of the response runs in a TaskDispatcher posted through runOnUiThread,
     * which carries this holder and the response.
     */
    override fun onResponse(call: Call, response: Response) {
        com.stripe.android.a_2.z("onResponse: request responded")
        (value as FetchIdTokenSuccessListener).invite.runOnUiThread(TaskDispatcher(0, this, response))
    }

    /**
     * Called when fetching the application template fails: it logs the submission, hides the
     * loading view and shows a generic error.
     */
    override fun onFailure() {
        val data = HashMap<String, Any?>()
        val screen = value as ApplyHomeScreen
        data["tenantCardSubmission"] = screen.submission
        AppLogger.logEvent("fetchApplicationTemplate failed in ApplyHomeScreen", data)
        io.sentry.android.core.SentryLogcatAdapter.e("ApplyHomeScreen", "fetchApplicationTemplate failed in ApplyHomeScreen")
        screen.loadingView.setVisibility(View.GONE)
        DialogHelper.showGenericErrorDialog(screen)
    }

    /**
     * A submission missing required ids stops here with a dialog whose action is ApplyHomeNavTask.
     * Otherwise template data is attached and several one-shot database reads are started, each
     * with its own listener.
     */
    override fun onSuccess() {
        val screen = value as ApplyHomeScreen
        screen.logger.dismissLoading()
        screen.loadingView.setVisibility(View.GONE)
        if (!screen.submission.hasRequiredIds()) {
            DialogHelper.showMessageDialog(
                screen.getString(R.string.missingInfo), screen.getString(R.string.missingInfoDialog), screen,
                ApplyHomeNavTask(screen, 1)
            )
        } else {
            val tenantCardSubmission = screen.submission
            tenantCardSubmission.templateData = ApplicationManager.getInstance().applications
            val unitId = tenantCardSubmission.unitCode
            // The unit-code lookup runs only when the submission has a unit code, and its result
            // is observed with the screen as lifecycle owner.
            if (unitId != null) {
                screen.homeHelper.fetchUnitCodeDetails(screen, unitId).observe(screen, ResultObserver(3, screen, tenantCardSubmission))
            }
            val currentSubmission = screen.submission
            // The asset-report read is skipped when the submission marks that report as skipped.
            if (!currentSubmission.assetReportSkipped) {
                val renterRef = screen.reference
                com.stripe.android.a_2.j(
                    StringBuilder("allUsers/renterProfiles/").append(screen.userId).append("/tenantCardSubmissions/"),
                    currentSubmission.tenantCardSubmissionId, "/assetReport/plaidItemID", renterRef
                ).addListenerForSingleValueEvent(ScreenDataListener2(screen, 2))
            }
            // Reads the owner's tenant-screening setting for this unit.
            val ownerRef = screen.reference
            com.stripe.android.a_2.j(
                StringBuilder("allUsers/ownerProfiles/").append(screen.submission.ownerId)
                    .append("/profile/properties/").append(screen.submission.propertyId).append("/units/"),
                screen.submission.unitId, "/tenantScreeningSettings/requiredForApplication", ownerRef
            ).addListenerForSingleValueEvent(ScreenDataListener(screen, 2))
            // Income verification is requested without waiting for the reads above.
            IncomeVerificationHelper.requestIncomeVerification(screen.submission, null, null, CallbackAdapter(screen))
            val tenantCardSubmission2 = screen.submission
            // The declined flag is read from the database root reference for the current user, not
            // from screen.reference.
            val completionListener = ServiceHelper(screen as Any, 28)
            val rootRef = FirebaseDatabase.getInstance().getReference()
            com.stripe.android.a_2.j(
                StringBuilder("allUsers/renterProfiles/").append(IncomeVerificationHelper.getCurrentUserId())
                    .append("/tenantCardSubmissions/"),
                tenantCardSubmission2.tenantCardSubmissionId, "/incomeVerificationDeclined", rootRef
            ).addListenerForSingleValueEvent(TaggedValueListener(completionListener, tenantCardSubmission2, 16))
        }
    }

    /**
     * Start and failure events go to WallpaperLoader and do not touch value.
     */
    override fun onError(error: Drawable?) {
        WallpaperLoader.onLoadFailed(error)
    }

    override fun onStart(placeholder: Drawable?) {
        WallpaperLoader.onLoadStarted(placeholder)
    }

    /**
     * value must be the callback stored by the (SizeSpec, SizeSpec, DrawableCallback) constructor.
     */
    override fun onSuccess(result: Drawable) {
        val resource = result
        (value as DrawableCallback).invoke(resource)
    }

    /**
     * The Skein MAC methods forward to the engine built by the (stateSizeBits, digestSizeBits)
     * constructor.
     */
    override fun reset() {
        val self = value as SkeinEngine
        self.reset()
    }

    override fun update(b: Byte) {
        val self = value as SkeinEngine
        self.update(b)
    }

    override fun update(buf: ByteArray, off: Int, len: Int) {
        val self = value as SkeinEngine
        self.update(buf, off, len)
    }

    override fun doFinal(out: ByteArray, outOff: Int): Int =
        (value as SkeinEngine).doFinal(out, outOff)

    override fun getAlgorithmName(): String {
        val self = value as SkeinEngine
        // The engine reports sizes in bytes, so they are multiplied by 8 for the name.
        return "Skein-MAC-" + self.blockSize * 8 + "-" + self.outputSize * 8
    }

    override fun getMacSize(): Int = (value as SkeinEngine).outputSize

    /**
     * Accepts full SkeinParameters, or a plain KeyParameter whose key becomes the entry at index
     * 0; anything else, null included, is rejected.
     */
    override fun init(params: CipherParameters?) {
        val key: SkeinParameters
        when (params) {
            is SkeinParameters -> key = params
            is KeyParameter -> {
                val keyTable = Hashtable<Int, ByteArray>()
                val skeinKey: ByteArray =
                    params.key ?: throw IllegalArgumentException("Parameter value must not be null.")
                keyTable[0] = skeinKey
                key = SkeinParameters.Builder(keyTable).build()
            }
            else -> throw IllegalArgumentException(
                "Invalid parameter passed to Skein MAC init - " + params
            )
        }
        // SkeinParameters passed in directly must also carry a key at index 0.
        if (key.parameters[0] == null) {
            throw IllegalArgumentException("Skein MAC requires a key parameter.")
        }
        (value as SkeinEngine).init(key)
    }

    /**
     * Each JCA factory request is served by the BouncyCastle provider in value, so only holders
     * built through the provider branch of the Int constructor can use these methods.
     */
    override fun createSecureRandom(): SecureRandom =
        SecureRandom.getInstance("DEFAULT", value as BouncyCastleProvider)

    override fun createMac(algorithm: String): Mac =
        Mac.getInstance(algorithm, value as BouncyCastleProvider)

    override fun createCertificateFactory(type: String): CertificateFactory =
        CertificateFactory.getInstance(type, value as BouncyCastleProvider)

    override fun createAlgorithmParameters(algorithm: String): AlgorithmParameters =
        AlgorithmParameters.getInstance(algorithm, value as BouncyCastleProvider)

    override fun createSecretKeyFactory(algorithm: String): SecretKeyFactory =
        SecretKeyFactory.getInstance(algorithm, value as BouncyCastleProvider)

    override fun createSignature(algorithm: String): Signature =
        Signature.getInstance(algorithm, value as BouncyCastleProvider)

    override fun createMessageDigest(algorithm: String): MessageDigest =
        MessageDigest.getInstance(algorithm, value as BouncyCastleProvider)

    override fun createKeyFactory(algorithm: String): KeyFactory =
        KeyFactory.getInstance(algorithm, value as BouncyCastleProvider)

    override fun createCipher(transformation: String): Cipher =
        Cipher.getInstance(transformation, value as BouncyCastleProvider)

    @Throws(JOSEException::class)
    fun deriveConcatKdfKey(
        cek: SecretKeySpec,
        apv: ByteArray?,
        apu: ByteArray?,
        enc: ByteArray?,
        epu: ByteArray?,
        epv: ByteArray?
    ): SecretKeySpec {
        // Each round hashes a counter, the key bytes and the joined extra data with SHA-256, using
        // the JCA context's provider when it has one.
        val t = ByteUtils.concat(apv, apu, enc, epu, epv)
        val result = ByteArrayOutputStream()
        val provider = (value as JCAContext).provider
        val digest: MessageDigest = try {
            if (provider == null) {
                MessageDigest.getInstance("SHA-256")
            } else {
                MessageDigest.getInstance("SHA-256", provider)
            }
        } catch (ex: NoSuchAlgorithmException) {
            throw JOSEException("Couldn't get message digest for KDF: " + ex.message, ex)
        }

        var i = 1
        while (true) {
            val bits = digest.digestLength.toLong() * 8L
            val length = bits.toInt()
            // Rejects a bit count that does not fit in an Int.
            if (length.toLong() != bits) {
                throw IntegerOverflowException()
            }
            // Example: SHA-256 gives 32-byte output, so length is 256 and reps is (256+255)/256 =
            // 1, and a single round with counter 1 produces the 32-byte result.
            val reps = (length + 255) / length
            if (i > reps) {
                break
            }
            // In each round the counter bytes come before the key bytes.
            digest.update(IntegerUtils.toBytes(i))
            digest.update(cek.encoded)
            if (t != null) {
                digest.update(t)
            }
            try {
                result.write(digest.digest())
                i++
            } catch (ex: IOException) {
                throw JOSEException(StringBuilder("Couldn't write derived key: ").append(ex.message).toString(), ex)
            }
        }

        val derivedKey = result.toByteArray()
        // Longer output is cut to its first 32 bytes, and the result is returned as an AES key.
        return if (derivedKey.size == 32) {
            SecretKeySpec(derivedKey, "AES")
        } else {
            SecretKeySpec(ByteUtils.subArray(derivedKey, 0, 32), "AES")
        }
    }

    override fun onTypefaceRetrieved(tf: Typeface?) {
        val paintView = value as TypefaceTarget
        // The view is refreshed only when applyTypeface reports that it took the typeface.
        if (paintView.applyTypeface(tf)) {
            paintView.refresh(false)
        }
    }

    /**
     * Writes a type byte to the Parcel: 1 or 2 for the two recognized unit types, otherwise 0. The
     * float amount follows whenever the unit type is not the zero type.
     */
    fun addLong(value: Long) {
        val type = TextUnits.typeOf(value)
        var constructed = 0
        if (!UnitTypes.same(type, 0L)) {
            if (UnitTypes.same(type, 4294967296L)) {
                constructed = 1
            } else if (UnitTypes.same(type, 8589934592L)) {
                constructed = 2
            }
        }
        writeByte2(constructed.toByte())
        if (!UnitTypes.same(TextUnits.typeOf(value), 0L)) {
            writeFloat2(TextUnits.amountOf(value))
        }
    }

    override fun onAnalyticsEvent(bundle: Bundle, str: String?) {
        // Events are dropped while value is null. Each serialized event gets the "$A$:" prefix and
        // is submitted to the worker with the milliseconds elapsed since the core's start time; a
        // serialization failure is only logged.
        val bridge = value as BreadcrumbHandler?
        if (bridge != null) {
            try {
                val json = "\$A\$:" + bundleToJsonEvent(bundle, str)
                val breadcrumbHandler = bridge.core
                val elapsed = System.currentTimeMillis() - breadcrumbHandler.startTime
                val crashlyticsCore = breadcrumbHandler.controller
                crashlyticsCore.worker.submit(BreadcrumbTask(crashlyticsCore, elapsed, json))
            } catch (e: JSONException) {
                io.sentry.android.core.SentryLogcatAdapter.w(
                    "FirebaseCrashlytics",
                    "Unable to serialize Firebase Analytics event to breadcrumb.", null
                )
            }
        }
    }

    override fun registerBreadcrumbHandler(handler: BreadcrumbHandler) {
        // Replaces whatever value held before; the message is logged only when the tag is loggable
        // at debug level.
        this.value = handler
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            io.sentry.android.core.SentryLogcatAdapter.d(
                "FirebaseCrashlytics",
                "Registered Firebase Analytics event receiver for breadcrumbs", null
            )
        }
    }

    /**
     * index must be within the offsets passed to the Float constructor, otherwise the list lookup
     * throws.
     */
    override operator fun get(index: Int): FloatAnimationSpec =
        (value as List<FloatSpringSpec>)[index]
}

/** A DER (mode 0) or DL (mode 1) ASN.1 writer over a stream. */
class EncodingOutputStream(out: OutputStream, @JvmField val mode: Int) : DispatchHolder(out, 7)
