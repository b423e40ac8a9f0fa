/*
 * Keeps a device identifier in private shared preferences, encrypted with an RSA key pair held in
 * the Android key store, and creates the pair under a fixed alias when it is missing or
 * incomplete. The class also encodes text as a Data Matrix symbol: encodeDataMatrix runs a chain
 * of mode encoders (this class is the base-256 one), pads the codewords, adds error-correction
 * codewords, places the modules and scales the result into a BitMatrix. A third group converts and
 * tests EDecimal values passed in as Comparable, with exact float and double conversions. Smaller
 * members parse dates into sentinel-coded results, serialize two model types to JSON, collect
 * event-bus handler methods, and implement callbacks that log or do nothing. The kind value fixed
 * at construction picks the serialize branch and changes toString, equals and hashCode.
 */
package app.security

import A6.PaddingProvider
import Fc.KeyProvider
import Ga.SafeParcelReader
import Tb.ContentScanner
import Tb.TokenCursor
import app.barcode.BarcodeWriter
import app.cbor.NumberAdapter
import app.codec.CharacterEncoder
import app.config.SessionLimits
import app.crash.AnalyticsLogger
import app.datamatrix.EdifactEncoder
import app.datamatrix.ErrorCorrector
import app.datamatrix.TextModeEncoder
import app.eventbus.HandlerLookup
import app.eventbus.HandlerScanner
import app.eventbus.ProducerHandle
import app.eventbus.SubscriberHandle
import app.events.EventData
import app.json.JsonConversions
import app.layout.LayoutConfig
import app.layout.LayoutDefaults
import app.layout.LayoutInfo
import app.listeners.AppLogger
import app.numbers.NumberUtils
import app.observers.EventObserver
import app.placement.CodewordPlacement
import app.replay2.MeasurementLogger
import app.serialization.ModelSerializer
import app.settings.FeatureFlags
import app.settings.SettingsData
import app.settings.SettingsParser
import app.storage.DirectoryProvider
import app.tracking.UserProfile

import android.app.Application
import androidx.compose.foundation.shape.CornerSize
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.unit.Density
import android.content.Context
import android.content.SharedPreferences
import android.os.Bundle
import android.security.KeyPairGeneratorSpec
import android.util.Base64
import android.util.Log

import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.zxing.BarcodeFormat
import com.google.zxing.EncodeHintType
import com.google.zxing.common.BitMatrix
import com.google.zxing.datamatrix.encoder.SymbolInfo
import com.google.zxing.datamatrix.encoder.SymbolShapeHint
import com.google.zxing.qrcode.encoder.ByteMatrix
import com.facebook.ProfileManager
import com.upokecenter.numbers.EContext
import com.upokecenter.numbers.EDecimal
import com.upokecenter.numbers.EFloat
import com.upokecenter.numbers.EInteger
import com.upokecenter.numbers.ERational

import io.sentry.hints.i_2

import java.io.File
import java.io.IOException
import java.lang.reflect.Method
import java.math.BigInteger
import java.nio.charset.StandardCharsets
import java.security.InvalidAlgorithmParameterException
import java.security.InvalidKeyException
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.UnrecoverableKeyException
import java.security.cert.CertificateException
import java.text.DateFormat
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.EnumMap
import java.util.Locale

import javax.crypto.BadPaddingException
import javax.crypto.Cipher
import javax.crypto.IllegalBlockSizeException
import javax.crypto.NoSuchPaddingException
import javax.security.auth.x500.X500Principal

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.json.JSONObject

/**
 * kind is fixed at construction. serialize treats 6 as the measurement case, toString treats 11 as
 * a zero corner size, and equals and hashCode treat 0 as class-based equality. The no-arg
 * constructor uses 19, and encodeDataMatrix builds its own instance with 29. Every method that
 * takes a Comparable casts it to EDecimal, so any other type throws ClassCastException.
 */
class DeviceIdStore(@JvmField val kind: Int) :
    Continuation<Any?, Any?>,
    AnalyticsLogger,
    PaddingProvider,
    EventObserver,
    ModelSerializer,
    HandlerLookup,
    DirectoryProvider,
    NumberAdapter,
    CornerSize,
    Callback,
    SettingsParser,
    BarcodeWriter,
    ContentScanner {

    /**
     * Uses kind 19. The LayoutInfo and LayoutConfig built in the body are locals and are not kept
     * by this object.
     */
    constructor() : this(19) {
        LayoutInfo(0)
        val config = LayoutConfig()
        config.first = LayoutDefaults.FIRST
        config.second = LayoutDefaults.SECOND
        config.count = 0
    }

    companion object {
        /**
         * Shared nullable slot that starts as null; no code in this class assigns it.
         */
        @JvmField
        var instance: DeviceIdStore? = null

        @JvmStatic
        fun parseUsDateMillis(usDateString: String?): Long {
            val locale = Locale.US
            val format: DateFormat = SimpleDateFormat(
                "${"MM"}/${"dd"}/${"yyyy"}",
                locale,
            )
            val date: Date?
            val usDate = usDateString
            if (usDate != null && usDate != "") {
                try {
                    date = format.parse(usDate)
                } catch (parseException: ParseException) {
                    parseException.printStackTrace()
                    AppLogger()
                    // Parse failures are printed and also passed to AppLogger.recordException
                    // before the sentinel is returned.
                    AppLogger.recordException(parseException)
                    return Long.MAX_VALUE
                }
                // DateFormat.parse(String) either returns a Date or throws, so this branch only
                // satisfies the nullable local type.
                if (date == null) {
                    return Long.MAX_VALUE
                }
                return date.time
            }
            return Long.MAX_VALUE
        }

        @JvmStatic
        fun parseCalendarMillis(isoDateString: String?): Long {
            if (isoDateString != null && isoDateString.isNotEmpty()) {
                try {
                    val simpleDateFormat = SimpleDateFormat("", Locale.US)
                    val date = simpleDateFormat.parse(isoDateString) ?: return -1L
                    val calendar = Calendar.getInstance()
                    calendar.time = date
                    return calendar.timeInMillis
                } catch (e: ParseException) {
                    e.printStackTrace()
                }
            }
            return -1L
        }

        @JvmStatic
        fun parseDate(isoDateString: String?): Date? {
            val simpleDateFormat: SimpleDateFormat
            if (isoDateString != null && isoDateString.isNotEmpty()) {
                return try {
                    simpleDateFormat = SimpleDateFormat("", Locale.US)
                    simpleDateFormat.parse(isoDateString)
                } catch (e: ParseException) {
                    io.sentry.android.core.SentryLogcatAdapter.e(
                        "DateService",
                        "Failed to parse date string: ".plus(isoDateString),
                        e,
                    )
                    null
                }
            } else {
                return null
            }
        }

        @JvmStatic
        fun createRetryPolicy(source: KeyProvider?): SettingsData {
            return SettingsData(
                System.currentTimeMillis() + 60 * 60 * 1000,
                SessionLimits(8, false),
                FeatureFlags(true, false, false),
                10.0,
                1.2,
                60,
            )
        }
    }

    @Synchronized
    fun getSingleton(): ProfileManager {
        return ProfileManager.getInstance()
    }

    /**
     * Always returns 0 px whatever the size and density, which matches the ZeroCornerSize text
     * that toString returns for kind 11.
     */
    override fun toPx(
        shapeSize: Size,
        density: Density,
    ): Float {
        return 0.0f
    }

    /**
     * Ignores the given generator; nothing is stored.
     */
    override fun setRandom(random: SecureRandom?) {
    }

    /**
     * Only values that pass isSmallInteger convert: finite values whose integer part fits in an
     * Int. Anything else, including NaN and infinities, throws ArithmeticException.
     */
    override fun toIntValue(comparable: Comparable<*>): Int {
        val value = comparable as EDecimal
        if (isSmallInteger(comparable)) {
            val intValue = value.ToEInteger().ToInt32Checked()
            if (Integer.MIN_VALUE <= intValue && intValue <= 0x7FFFFFFF) {
                return intValue
            }
        }
        throw ArithmeticException("This Object's value is out of range")
    }

    /**
     * isWholeNumber is the gate, so a finite value whose integer part fits in a Long converts.
     * NaN, infinities and larger values throw ArithmeticException.
     */
    override fun toLongValue(comparable: Comparable<*>): Long {
        val value = comparable as EDecimal
        if (!isWholeNumber(comparable)) {
            throw ArithmeticException("This Object's value is out of range")
        }
        return value.ToEInteger().ToInt64Checked()
    }

    /**
     * Rounds to the nearest single-precision value; isExactFloat tells whether that rounding loses
     * anything.
     */
    override fun toFloatValue(comparable: Comparable<*>): Float {
        return (comparable as EDecimal).ToSingle()
    }

    /**
     * The rational form holds the decimal exactly, with no rounding.
     */
    override fun toDecimal(comparable: Comparable<*>): ERational {
        return ERational.FromEDecimal(comparable as EDecimal)
    }

    override fun getBigValue(comparable: Comparable<*>): EInteger {
        return (comparable as EDecimal).ToEInteger()
    }

    /**
     * Converts the whole value, integer part included, to a binary EFloat under
     * EContext.Unlimited.
     */
    override fun getFractionPart(comparable: Comparable<*>): EFloat {
        val value = comparable as EDecimal
        return value.ToEFloat(EContext.Unlimited)
    }

    /**
     * The bundle is never read. When debug logging (level 3, Log.DEBUG) is enabled for the tag,
     * the method only logs that the event was skipped.
     */
    override fun onAnalyticsEvent(bundle: Bundle?) {
        if (Log.isLoggable("FirebaseCrashlytics", 3)) {
            io.sentry.android.core.SentryLogcatAdapter.d("FirebaseCrashlytics", "Skipping logging Crashlytics event to Firebase, no Firebase Analytics", null)
        }
    }

    /**
     * Overwrites every byte from index i to the end with one pad value and returns how many bytes
     * it wrote. The pad value is 0xFF when the low bit of the byte just before i is 0, and 0x00
     * when it is 1. If i is 0, no data byte exists, so the array's last byte decides. Example:
     * size 8, i = 5, bArr[4] = 0x02 gives a low bit of 0, so 0xFF goes into indices 5 to 7 and the
     * result is 3.
     */
    override fun fillPadding(i: Int, bArr: ByteArray): Int {
        var i2: Int
        var length: Int
        var b2: Byte
        val bArr2: ByteArray
        i2 = i
        bArr2 = bArr
        length = bArr2.size - i2
        // The pad byte is the inverse of the last data bit
        b2 = (if (if (i2 > 0) (bArr2[i2 - 1].toInt() and 1) == 0 else (bArr2[bArr2.size - 1].toInt() and 1) == 0) {
            255
        } else {
            0
        }).toByte()
        while (i2 < bArr2.size) {
            bArr2[i2] = b2
            i2 = i2 + 1
        }
        return length
    }

    /**
     * Returns the length of the run of bytes at the end that equal the last byte; the byte's value
     * is not checked against the run length. Example: [1, 2, 3, 3, 3] starts at i = 4, steps to 3
     * and 2, stops at bArr[1] = 2, and returns 5 - 2 = 3. An array made of one repeated byte
     * returns its full size. An empty array throws an index exception.
     */
    override fun unpadPkcs7(bArr: ByteArray): Int {
        var i: Int
        val b: Byte
        val bArr2: ByteArray
        bArr2 = bArr
        b = bArr2[bArr2.size - 1]
        i = bArr2.size - 1
        while (i > 0 && bArr2[i - 1] == b) {
            i--
        }
        return bArr2.size - i
    }

    @Synchronized
    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableKeyException::class,
        CertificateException::class,
    )
    /**
     * Loads the Android key store, which needs no load parameters, and makes sure the fixed alias
     * holds a complete key pair. encryptDeviceId and decryptDeviceId call this before every use,
     * so a missing pair is created on demand. A newly created pair cannot decrypt a value saved
     * under an earlier pair, so getDeviceId then returns null.
     */
    fun getKeyStore(application: Application): KeyStore {
        val keyStore: KeyStore
        var containsAlias: Boolean
        var privateKey: PrivateKey?
        var publicKey: PublicKey?
        keyStore = KeyStore.getInstance("AndroidKeyStore")
        keyStore.load(null as KeyStore.LoadStoreParameter?)
        // From here on containsAlias means that a complete pair is present. The incomplete-pair
        // check below clears it so that a pair is generated.
        containsAlias = keyStore.containsAlias("io.quarara")
        if (containsAlias) {
            privateKey = getPrivateKey(keyStore)
            publicKey = getPublicKey(keyStore)
            // Drop an incomplete key pair so that a new one is generated
            if (privateKey == null || publicKey == null) {
                keyStore.deleteEntry("io.quarara")
                containsAlias = false
            }
        }
        // Generation writes the new pair into the platform store under the alias. The KeyStore
        // object returned is the one loaded above.
        if (!containsAlias) createKeyPair(application)
        return keyStore
    }

    @Synchronized
    @Throws(
        InvalidAlgorithmParameterException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
    )
    /**
     * Generates an RSA pair inside the Android key store through KeyPairGeneratorSpec. It uses the
     * fixed alias, a fixed subject, serial number 1, and a self-signed certificate valid from now
     * until 1000 years ahead. The KeyPair returned by generateKeyPair is not kept, because
     * getPrivateKey and getPublicKey read the stored entry instead.
     */
    fun createKeyPair(application: Application) {
        val calendar: Calendar
        val calendar2: Calendar
        val build: KeyPairGeneratorSpec
        val keyPairGenerator: KeyPairGenerator
        calendar = Calendar.getInstance()
        calendar2 = Calendar.getInstance()
        calendar2.add(Calendar.YEAR, 1000)
        build = KeyPairGeneratorSpec.Builder(application).setAlias("io.quarara").setSubject(
            X500Principal(
                "CN=Quarara",
            ),
        ).setSerialNumber(BigInteger.ONE).setStartDate(calendar.time).setEndDate(
            calendar2.time,
        ).build()
        keyPairGenerator = KeyPairGenerator.getInstance("RSA", "AndroidKeyStore")
        keyPairGenerator.initialize(build)
        keyPairGenerator.generateKeyPair()
    }

    @Synchronized
    fun getDeviceId(application: Application): String? {
        val string: String
        val sharedPreferences: SharedPreferences
        sharedPreferences = application.getSharedPreferences("io.quarara", Context.MODE_PRIVATE)
        string = sharedPreferences.getString("quarara_io_device_id", null) ?: return null
        return try {
            decryptDeviceId(application, string)
        } catch (exception: Exception) {
            null
        }
    }

    @Synchronized
    fun saveDeviceId(application: Application?, id: String?): Boolean {
        var encryptedId: String
        var sharedPreferences: SharedPreferences
        var editor: SharedPreferences.Editor
        try {
            encryptedId = encryptDeviceId(application!!, id)
            sharedPreferences = application.getSharedPreferences("io.quarara", Context.MODE_PRIVATE)
            editor = sharedPreferences.edit()
            editor.putString("quarara_io_device_id", encryptedId)
            return editor.commit()
        } catch (e: Exception) {
            return false
        }
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableKeyException::class,
        CertificateException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
    )
    fun encryptDeviceId(application: Application, deviceId: String?): String {
        // RSA with PKCS#1 v1.5 padding limits the input to the key's modulus length minus 11
        // bytes, so a longer UTF-8 id makes doFinal throw. This padding is randomized, so the same
        // id encrypts to different text on each call.
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.ENCRYPT_MODE, getPublicKey(getKeyStore(application)))
        // Base64.DEFAULT inserts line breaks into the text. decryptDeviceId decodes with the same
        // flag, which accepts them.
        val encryptedDeviceIdBytes = Base64.encode(cipher.doFinal(deviceId!!.toByteArray(StandardCharsets.UTF_8)), Base64.DEFAULT)
        return String(encryptedDeviceIdBytes)
    }

    @Throws(
        IOException::class,
        InvalidAlgorithmParameterException::class,
        InvalidKeyException::class,
        KeyStoreException::class,
        NoSuchAlgorithmException::class,
        NoSuchProviderException::class,
        UnrecoverableKeyException::class,
        CertificateException::class,
        BadPaddingException::class,
        IllegalBlockSizeException::class,
        NoSuchPaddingException::class,
    )
    fun decryptDeviceId(application: Application, encryptedId: String): String {
        // Reverses encryptDeviceId: Base64-decode, then decrypt with the private key from the same
        // alias. If the stored key did not produce the ciphertext, doFinal throws, and getDeviceId
        // turns that into null.
        val encryptedIdBytes = Base64.decode(encryptedId.toByteArray(StandardCharsets.UTF_8), Base64.DEFAULT)
        val cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding")
        cipher.init(Cipher.DECRYPT_MODE, getPrivateKey(getKeyStore(application)))
        val decryptedDeviceBytes = cipher.doFinal(encryptedIdBytes)
        // The platform default charset is used here; on Android it is UTF-8, which matches the
        // encoding used when encrypting.
        return String(decryptedDeviceBytes)
    }

    @Synchronized
    @Throws(KeyStoreException::class, NoSuchAlgorithmException::class, UnrecoverableKeyException::class)
    fun getPrivateKey(keyStore: KeyStore?): PrivateKey? {
        // Reads the entry under the fixed alias with no password. The as? cast turns a missing
        // entry, or one that is not a private key, into null, which getKeyStore treats as an
        // incomplete pair. A null key store throws through !!.
        return keyStore!!.getKey("io.quarara", null) as? PrivateKey
    }

    @Synchronized
    @Throws(KeyStoreException::class)
    fun getPublicKey(keyStore: KeyStore): PublicKey? {
        // The public key is taken from the certificate stored under the alias; if there is no
        // certificate, the result is null.
        val certificate = keyStore.getCertificate("io.quarara") ?: return null
        return certificate.publicKey
    }

    /**
     * Base-256 step of the Data Matrix encoder, used as mode 5 in the encoder array of
     * encodeDataMatrix. It copies characters until the look-ahead at the next position no longer
     * chooses mode 5, and then asks for mode 0 through context.mode. The collected bytes get a
     * length field in front, and every byte, the length field included, is written through
     * 255-state randomization.
     */
    override fun encodeDataCharacter(context: TokenCursor) {
        val buffer = StringBuilder()
        var i = 0
        // Placeholder for the length field
        buffer.append('\u0000')
        while (context.hasMoreCharacters()) {
            buffer.append(context.currentChar())
            val position = ++context.position
            // lookAheadTest is run from the position just advanced to, so each character is judged
            // before it is copied.
            if (SafeParcelReader.lookAheadTest(context.message as String, position, 5) != 5) {
                context.mode = 0
                break
            }
        }
        val dataCount = buffer.length - 1
        val codewords = context.codewords as StringBuilder
        // The + 1 counts a one-byte length field. updateSymbolInfo picks a symbol that holds that
        // total, and mustPad is true when that symbol still has spare capacity.
        val currentSize = codewords.length + dataCount + 1
        context.updateSymbolInfo(currentSize)
        val mustPad = (context.symbolInfo as SymbolInfo).dataCapacity - currentSize > 0
        // When this run ends the message and fills the symbol exactly, the length stays 0, which
        // Data Matrix reads as running to the end of the symbol. Otherwise up to 249 bytes take
        // one length byte, and 250 to 1555 bytes take two. Example: 300 gives 300 / 250 + 249 =
        // 250 and 300 % 250 = 50.
        if (context.hasMoreCharacters() || mustPad) {
            if (dataCount <= 249) {
                buffer.setCharAt(0, dataCount.toChar())
            } else {
                if (dataCount > 1555) {
                    throw IllegalStateException(
                        "Message length not in valid ranges: ".plus(dataCount.toString()),
                    )
                }
                buffer.setCharAt(0, (dataCount / 250 + 249).toChar())
                buffer.insert(1, (dataCount % 250).toChar())
            }
        }
        val length2 = buffer.length
        while (i < length2) {
            val ch = buffer[i]
            // 255-state randomization of each codeword
            var randomized = (codewords.length + 1) * 149 % 255 + 1 + ch.code
            if (randomized > 255) {
                randomized -= 256
            }
            context.writeCodeword(randomized.toChar())
            i = i + 1
        }
    }

    /**
     * Encodes contents as a Data Matrix symbol and returns a BitMatrix of at least 200 x 200. The
     * steps are mode-switching high-level encoding, padding to the symbol's data capacity,
     * error-correction codewords (interleaved when the symbol has several blocks), diagonal module
     * placement, finder and timing borders for each data region, and integer scaling. Only format
     * 6 is accepted and empty contents throw. A shape hint is honored, and a min or max size hint
     * throws ClassCastException.
     */
    override fun encodeDataMatrix(
        contents: String,
        format: Int,
        hints: EnumMap<*, *>,
    ): BitMatrix {
        if (contents.isEmpty()) {
            throw IllegalArgumentException("Found empty contents")
        }
        if (format != 6) {
            throw IllegalArgumentException("Can only encode DATA_MATRIX, but got ".plus(BarcodeFormat.values()[format - 1]))
        }
        var shape = SymbolShapeHint.FORCE_NONE
        val requestedShape = hints[EncodeHintType.DATA_MATRIX_SHAPE] as SymbolShapeHint?
        if (requestedShape != null) {
            shape = requestedShape
        }
        // Size constraints are not supported
        if (hints[EncodeHintType.MIN_SIZE] != null) {
            throw ClassCastException()
        }
        if (hints[EncodeHintType.MAX_SIZE] != null) {
            throw ClassCastException()
        }
        // Each index in this array is a mode number: 0 is i_2, 1 is CharacterEncoder, 2 and 3 are
        // the two TextModeEncoder variants, 4 is EdifactEncoder and 5 is this class's base-256
        // step. Encoding starts in mode 0.
        val encoders = arrayOf<ContentScanner>(i_2(29), CharacterEncoder(29), TextModeEncoder(0), TextModeEncoder(1), EdifactEncoder(0), DeviceIdStore(29))
        val context = TokenCursor(contents)
        context.shape = shape
        if (contents.startsWith("") && contents.endsWith("")) {
            context.writeCodeword(236.toChar())
            context.skipAtEnd = 2
            context.position = context.position + 7
        } else if (contents.startsWith("") && contents.endsWith("")) {
            context.writeCodeword(237.toChar())
            context.skipAtEnd = 2
            context.position = context.position + 7
        }
        var encodingMode = 0
        // Each encoder consumes characters and may set context.mode to ask for another encoder. -1
        // means no switch, so the mode is reset to -1 after each switch is taken.
        while (context.hasMoreCharacters()) {
            encoders[encodingMode].encodeDataCharacter(context)
            val newMode = context.mode
            if (newMode >= 0) {
                context.mode = -1
                encodingMode = newMode
            }
        }
        val sb = context.codewords as StringBuilder
        val codewordCount = sb.length
        context.updateSymbolInfo(sb.length)
        val dataCapacity = (context.symbolInfo as SymbolInfo).dataCapacity
        // 254 is the unlatch codeword back to ASCII. It is written only when there is room and the
        // last mode was none of 0, 4 and 5.
        if (codewordCount < dataCapacity && encodingMode != 0 && encodingMode != 5 && encodingMode != 4) {
            context.writeCodeword(254.toChar())
        }
        // Fill the remaining capacity with randomized pad codewords
        if (sb.length < dataCapacity) {
            // The first pad codeword is always the plain value 129, with no randomization.
            sb.append(129.toChar())
        }
        while (sb.length < dataCapacity) {
            // Later pads use 253-state randomization of their 1-based position. At length 1, 2 x
            // 149 % 253 = 45 gives 175. At length 10, 11 x 149 % 253 = 121 gives 251. A sum above
            // 254 wraps, so a randomized value of 130 gives 260 and becomes 130 - 124 = 6.
            val randomized = (sb.length + 1) * 149 % 253
            var padCodeword = randomized + 130
            if (padCodeword > 254) {
                padCodeword = randomized - 124
            }
            sb.append(padCodeword.toChar())
        }
        var codewords = sb.toString()
        // lookup picks a symbol for the padded length and shape. The length already equals the
        // capacity chosen by updateSymbolInfo, so a mismatch here throws instead of producing a
        // malformed symbol.
        val symbolInfo = SymbolInfo.lookup(codewords.length, shape)
        val symbolCapacity = symbolInfo.dataCapacity
        if (codewords.length != symbolCapacity) {
            throw IllegalArgumentException(
                "The number of codewords does not match the selected symbol",
            )
        }
        val errorCodewords = symbolInfo.errorCodewords
        val codewordsAll = StringBuilder(symbolCapacity + errorCodewords)
        codewordsAll.append(codewords)
        val blockCount = symbolInfo.interleavedBlockCount
        // A single-block symbol appends all its error codewords after the data. With n blocks,
        // block b reads data codewords b, b + n, b + 2n and so on, and its error codewords go to
        // positions capacity + b, capacity + b + n and so on. Example: with 2 blocks and capacity
        // 10, block 0 reads indices 0, 2, 4, 6 and 8.
        if (blockCount == 1) {
            codewordsAll.append(ErrorCorrector.createEccBlock(errorCodewords, codewords))
        } else {
            // Extending the length to the full capacity (data plus error) creates the slots, so
            // setCharAt can write error codewords out of order.
            codewordsAll.setLength(codewordsAll.capacity())
            val dataSizes = IntArray(blockCount)
            val errorSizes = IntArray(blockCount)
            val startPos = IntArray(blockCount)
            for (i in 0 until blockCount) {
                dataSizes[i] = symbolInfo.getDataLengthForInterleavedBlock(i + 1)
                errorSizes[i] = symbolInfo.getErrorLengthForInterleavedBlock(i + 1)
                startPos[i] = 0
                if (i > 0) startPos[i] = startPos[i - 1] + dataSizes[i]
            }
            for (block in 0 until blockCount) {
                val tempString = StringBuilder(dataSizes[block])
                var d: Int
                var l: Int
                d = block
                while (d < symbolCapacity) {
                    tempString.append(codewords[d])
                    d = d + blockCount
                }
                val ecWords = ErrorCorrector.createEccBlock(errorSizes[block], tempString.toString())
                d = block
                l = 0
                // The bound errorSizes[block] x blockCount means each block writes exactly
                // errorSizes[block] codewords into its own interleaved slots.
                while (d < errorSizes[block] * blockCount) {
                    codewordsAll.setCharAt(
                        symbolCapacity + d,
                        ecWords[l],
                    )
                    d = d + blockCount
                    l = l + 1
                }
            }
        }
        codewords = codewordsAll.toString()
        val symbolWidth = symbolInfo.matrixWidth
        val symbolHeight = symbolInfo.matrixHeight
        val placement = CodewordPlacement(
            codewords,
            symbolInfo.symbolDataWidth,
            symbolInfo.symbolDataHeight,
        )
        // Place the codewords into the module grid
        var row = 4
        var col = 0
        var pos = 0
        var numColumns: Int
        var numRows: Int
        var rowMinusTwo: Int
        var bits: ByteArray
        // Codewords are laid along alternating up-right and down-left diagonals, starting at row
        // 4, column 0. Each codeword is an 8-module shape placed by placeCodeword, and pos counts
        // the codewords placed so far. The four corner checks handle symbol sizes where a codeword
        // wraps around the edges; those codewords are split by placeModule, whose last argument is
        // the bit number 1 to 8.
        do {
            numColumns = placement.columns
            numRows = placement.rows
            // First corner case: the sweep has reached the bottom edge at column 0.
            if (row == numRows && col == 0) {
                val lastRow = numRows - 1
                placement.placeModule(lastRow, 0, pos, 1)
                placement.placeModule(lastRow, 1, pos, 2)
                placement.placeModule(lastRow, 2, pos, 3)
                placement.placeModule(0, numColumns - 2, pos, 4)
                val lastColumn = numColumns - 1
                placement.placeModule(0, lastColumn, pos, 5)
                placement.placeModule(1, lastColumn, pos, 6)
                placement.placeModule(2, lastColumn, pos, 7)
                placement.placeModule(3, lastColumn, pos, 8)
                pos++
            }
            rowMinusTwo = numRows - 2
            // Second corner case: this applies when the column count is not a multiple of 4.
            if (row == rowMinusTwo && col == 0 && numColumns % 4 != 0) {
                placement.placeModule(numRows - 3, 0, pos, 1)
                placement.placeModule(rowMinusTwo, 0, pos, 2)
                placement.placeModule(numRows - 1, 0, pos, 3)
                placement.placeModule(0, numColumns - 4, pos, 4)
                placement.placeModule(0, numColumns - 3, pos, 5)
                placement.placeModule(0, numColumns - 2, pos, 6)
                val lastColumn = numColumns - 1
                placement.placeModule(0, lastColumn, pos, 7)
                placement.placeModule(1, lastColumn, pos, 8)
                pos++
            }
            // Third corner case: this applies when the column count leaves 4 modulo 8.
            if (row == rowMinusTwo && col == 0 && numColumns % 8 == 4) {
                placement.placeModule(numRows - 3, 0, pos, 1)
                placement.placeModule(rowMinusTwo, 0, pos, 2)
                placement.placeModule(numRows - 1, 0, pos, 3)
                placement.placeModule(0, numColumns - 2, pos, 4)
                val lastColumn = numColumns - 1
                placement.placeModule(0, lastColumn, pos, 5)
                placement.placeModule(1, lastColumn, pos, 6)
                placement.placeModule(2, lastColumn, pos, 7)
                placement.placeModule(3, lastColumn, pos, 8)
                pos++
            }
            // Fourth corner case: this applies when the column count is a multiple of 8 and the
            // sweep start has gone 4 rows past the bottom at column 2.
            if (row == numRows + 4 && col == 2 && numColumns % 8 == 0) {
                val nextPos = pos + 1
                val lastRow = numRows - 1
                placement.placeModule(lastRow, 0, pos, 1)
                val lastColumn = numColumns - 1
                placement.placeModule(lastRow, lastColumn, pos, 2)
                val thirdLastColumn = numColumns - 3
                placement.placeModule(0, thirdLastColumn, pos, 3)
                val secondLastColumn = numColumns - 2
                placement.placeModule(0, secondLastColumn, pos, 4)
                placement.placeModule(0, lastColumn, pos, 5)
                placement.placeModule(1, thirdLastColumn, pos, 6)
                placement.placeModule(1, secondLastColumn, pos, 7)
                placement.placeModule(1, lastColumn, pos, 8)
                pos = nextPos
            }
            // Sweep upward diagonally
            do {
                bits = placement.bits as ByteArray
                // A negative byte marks a module not yet filled, so modules already taken by a
                // corner pattern are skipped. The row bound also covers sweep starts that lie
                // below the grid.
                if (row < numRows && col >= 0 && bits[row * numColumns + col] < 0) {
                    placement.placeCodeword(row, col, pos)
                    pos++
                }
                val nextRow = row - 2
                val nextCol = col + 2
                if (nextRow < 0 || nextCol >= numColumns) {
                    break
                }
                col = nextCol
                row = nextRow
            } while (true)
            // The downward sweep starts one row up and five columns right of where the upward
            // sweep stopped. The next upward sweep then starts five rows down and one column left
            // of where the downward one stops.
            var downRow = row - 1
            var downCol = col + 5
            // Sweep downward diagonally
            do {
                if (downRow >= 0 && downCol < numColumns && bits[downRow * numColumns + downCol] < 0) {
                    placement.placeCodeword(downRow, downCol, pos)
                    pos++
                }
                val nextRow = downRow + 2
                val nextCol = downCol - 2
                if (nextRow >= numRows || nextCol < 0) {
                    break
                }
                downCol = nextCol
                downRow = nextRow
            } while (true)
            row = downRow + 5
            col = downCol - 1
        } while (row < numRows || col < numColumns)
        val lastColumn = numColumns - 1
        val lastRow = numRows - 1
        // Fill the lower right corner if it is still unset
        if (bits[lastRow * numColumns + lastColumn] < 0) {
            val one = 1.toByte()
            bits[lastRow * numColumns + lastColumn] = one
            // The bottom-right module and the one diagonally two steps up-left of it are set to 1
            // as a fixed corner pattern. This only happens when placement left the bottom-right
            // module empty.
            bits[rowMinusTwo * numColumns + (numColumns - 2)] = one
        }
        // Add the finder and alignment patterns around each data region
        val dataWidth = symbolInfo.symbolDataWidth
        val dataHeight = symbolInfo.symbolDataHeight
        // In this section symbolWidth and symbolHeight hold the size of one data region, while
        // symbolInfo.symbolWidth and symbolHeight give the full symbol including borders. Each
        // region gets an alternating row above it, a solid column on its left, an alternating
        // column on its right and a solid row below it, so a 10 x 10 region becomes a 12 x 12
        // block.
        val matrix = ByteMatrix(
            symbolInfo.symbolWidth,
            symbolInfo.symbolHeight,
        )
        var matrixY = 0
        for (y in 0 until dataHeight) {
            val rowInRegion = y % symbolHeight
            if (rowInRegion == 0) {
                var matrixX = 0
                for (x in 0 until symbolInfo.symbolWidth) {
                    matrix.set(matrixX, matrixY, x % 2 == 0)
                    matrixX++
                }
                matrixY++
            }
            var matrixX = 0
            for (x in 0 until dataWidth) {
                val columnInRegion = x % symbolWidth
                if (columnInRegion == 0) {
                    matrix.set(matrixX, matrixY, true)
                    matrixX++
                }
                matrix.set(matrixX, matrixY, bits[y * numColumns + x].toInt() == 1)
                val nextX = matrixX + 1
                if (columnInRegion == symbolWidth - 1) {
                    matrix.set(nextX, matrixY, y % 2 == 0)
                    matrixX += 2
                } else {
                    matrixX = nextX
                }
            }
            val nextY = matrixY + 1
            if (rowInRegion == symbolHeight - 1) {
                var borderX = 0
                for (x in 0 until symbolInfo.symbolWidth) {
                    matrix.set(borderX, nextY, true)
                    borderX++
                }
                matrixY += 2
            } else {
                matrixY = nextY
            }
        }
        // Scale the symbol into an output of at least 200 x 200
        val encodedWidth = matrix.width
        // Symbols that fit use a 200 x 200 output with the largest whole scale and centered
        // padding. Example: an 18-module-wide square gives 200 / 18 = 11, 18 x 11 = 198 and
        // padding (200 - 198) / 2 = 1. If either side exceeds 200, the output has the symbol's
        // native size, a scale of 1 and no padding.
        val outputWidth = Math.max(200, encodedWidth)
        val encodedHeight = matrix.height
        val outputHeight = Math.max(200, encodedHeight)
        val minScaling = Math.min(outputWidth / encodedWidth, outputHeight / encodedHeight)
        var leftPadding = (outputWidth - encodedWidth * minScaling) / 2
        var topPadding = (outputHeight - encodedHeight * minScaling) / 2
        val outputContent: BitMatrix
        if (200 >= encodedHeight && 200 >= encodedWidth) {
            outputContent = BitMatrix(200, 200)
        } else {
            outputContent = BitMatrix(encodedWidth, encodedHeight)
            leftPadding = 0
            topPadding = 0
        }
        outputContent.clear()
        var encodeY = 0
        while (encodeY < encodedHeight) {
            var encodeX = leftPadding
            var x = 0
            while (x < encodedWidth) {
                // Each dark module becomes a square of minScaling x minScaling. topPadding also
                // serves as the output row cursor and moves down by the scale for each encoded
                // row.
                if (matrix.get(x, encodeY).toInt() == 1) {
                    outputContent.setRegion(
                        encodeX,
                        topPadding,
                        minScaling,
                        minScaling,
                    )
                }
                x = x + 1
                encodeX = encodeX + minScaling
            }
            encodeY = encodeY + 1
            topPadding = topPadding + minScaling
        }
        return outputContent
    }

    /**
     * Kind 6 treats model as a MeasurementLogger and writes its last update time plus its resource
     * hashes as a JSON array of strings. Every other kind treats model as a UserProfile. It writes
     * id, name and email only when they are non-null, then each additional property whose key is
     * not in RESERVED_PROPERTIES, converted by JsonConversions.toJsonElement. A model of the wrong
     * type throws ClassCastException.
     */
    override fun serialize(model: Any): String {
        when (kind) {
            6 -> {
                val measurement = model as MeasurementLogger
                val jsonObject = JsonObject()
                jsonObject.addProperty("last_update_date_ns", measurement.lastUpdateDateNs)
                val hashes = measurement.resourceHashes
                val array = JsonArray(hashes.size)
                for (hash in hashes as List<*>) {
                    array.add(hash as String)
                }
                jsonObject.add("resource_hashes", array)
                return jsonObject.toString()
            }
            else -> {
                val userProfile = model as UserProfile
                val jsonObject = JsonObject()
                val id = userProfile.id
                if (id != null) {
                    jsonObject.addProperty("", id)
                }
                val name = userProfile.name
                if (name != null) {
                    jsonObject.addProperty("name", name)
                }
                val email = userProfile.email
                if (email != null) {
                    jsonObject.addProperty("email", email)
                }
                for (entry in userProfile.additionalProperties.entries) {
                    val key = entry.key as String
                    val value = entry.value
                    if (!UserProfile.RESERVED_PROPERTIES.contains(key)) {
                        jsonObject.add(key, JsonConversions.toJsonElement(value))
                    }
                }
                return jsonObject.asJsonObject.toString()
            }
        }
    }

    override fun isSmallInteger(comparable: Comparable<*>): Boolean {
        // Zero passes early. A nonzero value with exponent 11 or more has a magnitude of at least
        // 10^11, beyond Int's roughly 2.1 x 10^9, so it is rejected without building a big
        // integer. Otherwise the integer part is checked against the Int range.
        val value = comparable as EDecimal
        if (!value.isFinite()) return false
        if (value.isZero()) return true
        if (value.exponent.compareTo(EInteger.FromInt64(11L)) >= 0) return false
        return value.ToEInteger().CanFitInInt32()
    }

    fun isWholeNumber(thisValue: Any?): Boolean {
        // Uses the same shape as isSmallInteger, but for Long. A nonzero value with exponent 21 or
        // more is at least 10^21, above Long's roughly 9.2 x 10^18.
        val value = thisValue as EDecimal
        if (!value.isFinite()) return false
        if (value.isZero()) return true
        if (value.exponent.compareTo(EInteger.FromInt64(21L)) >= 0) return false
        return value.ToEInteger().CanFitInInt64()
    }

    /**
     * True only for finite values that have no fractional part and whose magnitude fits in a Long.
     */
    override fun isIntegralValue(comparable: Comparable<*>): Boolean {
        return isWithinRange(comparable) && isWholeNumber(comparable)
    }

    override fun isWithinRange(comparable: Comparable<*>): Boolean {
        // Returns true for finite values with no fractional part; NaN and infinities give false. A
        // non-negative exponent is already an integer. With a negative exponent the value is
        // compared with its integer conversion. Example: 1.50 (mantissa 150, exponent -2) differs
        // from 1 and fails, while 2.00 equals 2 and passes.
        val value = comparable as EDecimal
        if (value.isFinite()) {
            if (value.exponent.signum() < 0) {
                val integral = EDecimal.FromEInteger(value.ToEInteger())
                if (value.compareTo(integral) != 0) return false
            }
            return true
        }
        return false
    }

    override fun toString(): String {
        // Only kind 11 reports the fixed name; every other kind keeps the default object text.
        return if (this.kind == 11) {
            "ZeroCornerSize"
        } else super.toString()
    }

    override fun isZeroValue(comparable: Comparable<*>): Boolean {
        return (comparable as EDecimal).isZero()
    }

    override fun hashCode(): Int {
        // With kind 0 the hash is the class hash, matching the class-based equality in equals.
        // Every other kind keeps identity hashing.
        return if (this.kind == 0) DeviceIdStore::class.java.hashCode()
        else super.hashCode()
    }

    override fun equals(other: Any?): Boolean {
        // With kind 0, any object of exactly this class counts as equal. Every other kind uses
        // identity.
        if (this.kind != 0) return super.equals(other)
        return this === other || other != null && DeviceIdStore::class.java == other.javaClass
    }

    override fun compareValues(comparable: Comparable<*>): Int {
        val value = comparable as EDecimal
        // NaN gives 2, and everything else gives its sign as -1, 0 or 1, so callers can tell NaN
        // apart from every sign.
        return if (value.IsNaN()) 2
        else value.signum()
    }

    override fun onEvent(event: EventData) {
    }

    override fun isExactFloat(comparable: Comparable<*>): Boolean {
        // Rounds the value to a float, rebuilds an exact EDecimal from the IEEE 754
        // single-precision bits, and compares the two; a mismatch means the float lost precision.
        // Non-finite inputs return true. Example: 0.5 rebuilds exactly and returns true. 0.1
        // rebuilds as a longer binary-exact decimal, so it returns false.
        val value = comparable as EDecimal
        val finite = value.isFinite()
        var result = true
        if (finite) {
            // Rebuild the decimal from the single-precision bits and compare
            val floatBits = value.ToSingle().toRawBits()
            val negative = if (floatBits shr 31 != 0) 1 else 0
            var floatExponent = floatBits shr 23 and 0xff
            var floatMantissa = 0x7fffff and floatBits
            val converted: EDecimal
            // For a finite input this branch is reached only when ToSingle overflowed to infinity,
            // so the comparison below returns false.
            if (floatExponent == 255) {
                if (floatMantissa == 0) {
                    converted = if (negative != 0) EDecimal.NegativeInfinity else EDecimal.PositiveInfinity
                } else {
                    val quiet = if ((0x400000 and floatBits) != 0) 1 else 0
                    val payload = floatBits and 0x3fffff
                    val nanFlags = (if (quiet != 0) 4 else 8) or negative
                    converted = if (payload == 0 && negative == 0) {
                        if (quiet != 0) EDecimal.NaN else EDecimal.SignalingNaN
                    } else {
                        EDecimal.CreateNaN(EInteger.FromInt32(payload), (nanFlags and 8) != 0, (nanFlags and 1) != 0, null)
                    }
                }
            } else {
                // Subnormals (stored exponent 0) use exponent 1 with no implicit bit. Normal
                // numbers get the implicit leading 1 at bit 23.
                if (floatExponent == 0) {
                    floatExponent++
                } else {
                    floatMantissa = floatMantissa or 0x800000
                }
                if (floatMantissa == 0) {
                    converted = if (negative != 0) EDecimal.NegativeZero else EDecimal.Zero
                } else {
                    // 150 is the bias of 127 plus 23 fraction bits, so value = mantissa x
                    // 2^exponent. Trailing zero bits are then stripped. Example 0.5: stored
                    // exponent 126 and mantissa 0x800000 = 2^23 give exponent -24, and 23 shifts
                    // leave mantissa 1 with exponent -1.
                    floatExponent -= 150
                    while ((floatMantissa and 1) == 0) {
                        floatExponent++
                        floatMantissa = floatMantissa shr 1
                    }
                    if (floatExponent == 0) {
                        converted = EDecimal.FromInt32(if (negative != 0) -floatMantissa else floatMantissa)
                    } else if (floatExponent > 0) {
                        val bigMantissa = EInteger.FromInt32(floatMantissa).ShiftLeft(floatExponent)
                        converted = EDecimal.FromEInteger(if (negative != 0) bigMantissa.Negate() else bigMantissa)
                    } else {
                        // A negative binary exponent uses m x 2^e = (m x 5^-e) x 10^e, which gives
                        // an exact decimal. For 0.5 that is 1 x 5^1 = 5 with decimal exponent -1.
                        val bigMantissa = EInteger.FromInt32(floatMantissa).Multiply(NumberUtils.powerOfFive(-floatExponent))
                        converted = EDecimal.Create(
                            if (negative != 0) bigMantissa.Negate() else bigMantissa,
                            EInteger.FromInt32(floatExponent),
                        )
                    }
                }
            }
            if (value.compareTo(converted) != 0) {
                result = false
            }
        }
        return result
    }

    override fun isSpecialValue(comparable: Comparable<*>): Boolean {
        return (comparable as EDecimal).IsNaN()
    }

    override fun isInfiniteValue(comparable: Comparable<*>): Boolean {
        return (comparable as EDecimal).isNegative()
    }

    override fun asValue(comparable: Comparable<*>): EDecimal {
        return comparable as EDecimal
    }

    override fun toDoubleValue(comparable: Comparable<*>): Double {
        // Converts to a double with correct rounding and returns early in several cases.
        // specialFlags is 2 for positive infinity and 3 for negative infinity, and both map
        // straight to their IEEE 754 bit patterns. Signed zero is handled next. Integers below
        // 2^53 convert exactly, and small decimals use the exact-division path below. Everything
        // else goes through EFloat with Binary64 precision.
        val value = comparable as EDecimal
        val specialFlags = (if (value.IsInfinity()) 2 else 0) or (if (value.isNegative) 1 else 0)
        val bits: Long
        if (specialFlags != 2) {
            if (specialFlags != 3) {
                if (value.isNegative() && value.isZero()) {
                    // Long.MIN_VALUE is the bit pattern of a double with only the sign bit set,
                    // which is negative zero.
                    bits = Long.MIN_VALUE
                } else if (value.isZero()) {
                    bits = 0L
                } else if (value.isFinite()) {
                    val exponent = value.exponent
                    val exponentSign = exponent.compareTo(0)
                    val mantissa = value.mantissa
                    var mantissaBits = 0L
                    // Integers below 2^53 convert exactly
                    if (exponentSign == 0 && mantissa.CanFitInInt64() &&
                        mantissa.ToInt64Checked().also { mantissaBits = it } < 9007199254740992L
                    ) {
                        bits = NumberUtils.integerToDoubleBits(mantissaBits, value.isNegative())
                    } else {
                        // Small negative exponents: divide by an exact power of ten
                        if (exponent.compareTo(0) < 0 && exponent.compareTo(-8) >= 0 && mantissa.CanFitInInt32()) {
                            val numerator = mantissa.ToInt32Checked()
                            val powerIndex = -exponent.ToInt32Checked()
                            val denominator = NumberUtils.POWERS_OF_TEN[powerIndex]
                            if (numerator != Int.MIN_VALUE) {
                                // An exact quotient skips rounding. Example: mantissa 120 with
                                // exponent -1 gives 120 / 10 = 12.
                                if (numerator % denominator == 0) {
                                    return Double.fromBits(
                                        NumberUtils.integerToDoubleBits((numerator / denominator).toLong(), value.isNegative()),
                                    )
                                }
                                var scaled: Long = Math.abs(numerator).toLong()
                                while (scaled < 1048576L) {
                                    scaled = scaled shl 1
                                }

                                val numeratorBits = NumberUtils.bitLength(numerator)
                                val denominatorBits = NumberUtils.bitLength(denominator)

                                // The shift makes the quotient of numerator x 2^shift /
                                // denominator carry at least 54 significant bits: 53 for the
                                // double plus one rounding bit. If bitLength gives 2 and 4 for
                                // 0.3's numerator 3 and denominator 10, the shift is 4 - 2 + 54 =
                                // 56.
                                val shift = if (numeratorBits <= denominatorBits) denominatorBits - numeratorBits + 54
                                else Math.max(0, 54 - (numeratorBits - denominatorBits))

                                var quotient: Long
                                var remainder: Long

                                // Past 63 bits the shifted numerator would overflow a Long, so the
                                // division is done on EInteger values instead.
                                if (denominatorBits + shift > 63) {
                                    val parts = EInteger.FromInt32(numerator).ShiftLeft(shift).DivRem(EInteger.FromInt32(denominator))
                                    val bigQuotient = parts[0]
                                    val bigRemainder = parts[1]
                                    if (bigQuotient.CanFitInInt64() && bigRemainder.CanFitInInt64()) {
                                        quotient = bigQuotient.ToInt64Checked()
                                        remainder = bigRemainder.ToInt64Checked()
                                    } else {
                                        quotient = -1L
                                        remainder = -1L
                                    }
                                } else {
                                    val shifted = numerator.toLong() shl shift
                                    val divisor = denominator.toLong()
                                    quotient = shifted / divisor
                                    remainder = shifted - divisor * quotient
                                }

                                var binaryExponent = -shift
                                // A quotient below 2^53 skips this block and falls through to the
                                // general Binary64 conversion.
                                if (quotient >= 0x20_0000_0000_0000L) {
                                    // Fold the bits below the last significant ones into the remainder
                                    while (quotient >= 0x40_0000_0000_0000L) {
                                        // Each dropped low bit is ORed into the remainder as a
                                        // sticky flag, so rounding can still tell an exact half
                                        // from more than half.
                                        remainder = remainder or (quotient and 1L)
                                        quotient = quotient shr 1
                                        binaryExponent += 1
                                    }

                                    // round half to even
                                    var rounded = if ((quotient and 3L) == 3L && remainder == 0L || (quotient and 1L) != 0L && remainder != 0L) {
                                        (quotient shr 1) + 1L
                                    } else {
                                        quotient shr 1
                                    }
                                    // Dropping the rounding bit adds 1 to the exponent. A carry
                                    // from rounding up can reach 2^53 and is shifted back down.
                                    // 1075 is the bias of 1023 plus 52 fraction bits, and the mask
                                    // removes the implicit leading bit.
                                    var biasedExponent = binaryExponent + 1
                                    while (rounded >= 0x20_0000_0000_0000L) {
                                        rounded = rounded shr 1
                                        biasedExponent += 1
                                    }
                                    biasedExponent += 1075
                                    val magnitudeBits = (biasedExponent.toLong() shl 52) or (rounded and 0xfffffffffffffL)
                                    return Double.fromBits(if (value.isNegative()) magnitudeBits or Long.MIN_VALUE else magnitudeBits)
                                }
                            }
                        }
                        // A nonzero mantissa with exponent above 309 is at least 10^310, beyond
                        // the largest double of about 1.8 x 10^308, so the result is infinity with
                        // the value's sign.
                        if (exponent.compareTo(309) > 0) {
                            bits = if (value.isNegative()) -4503599627370496L else 9218868437227405312L
                        } else {
                            bits = value.ToEFloat(EContext.Binary64).ToDoubleBits()
                        }
                    }
                } else {
                    // The only values left here are NaN, which the Binary64 conversion keeps as
                    // NaN bits.
                    bits = value.ToEFloat(EContext.Binary64).ToDoubleBits()
                }
            } else {
                bits = -4503599627370496L
            }
        } else {
            bits = 9218868437227405312L
        }
        return Double.fromBits(bits)
    }

    fun findAllProducers(listener: Any): HashMap<Any?, Any?> {
        // Takes the cached method map for the listener's class, or runs a fresh scan when the
        // cache has none. Each key is mapped to a single ProducerHandle that binds that method to
        // the listener. A listener with no producer methods gives an empty map.
        val listenerClass = listener.javaClass
        val handlers = HashMap<Any?, Any?>()
        var methods = HandlerScanner.producersCache[listenerClass] as Map<*, *>?
        if (methods == null) {
            val loaded = HashMap<Any?, Any?>()
            methods = loaded
            HandlerScanner.loadAnnotatedMethods(listenerClass, loaded, HashMap<Any?, Any?>())
        }
        if (!methods.isEmpty()) {
            for (entry in methods.entries) {
                val producer = ProducerHandle(entry.value as Method, listener)
                handlers.put(entry.key, producer)
            }
        }
        return handlers
    }

    fun findAllSubscribers(listener: Any): HashMap<Any?, Any?> {
        // Same lookup as findAllProducers, but from the subscriber cache. A key can have several
        // methods, so each key maps to a set with one SubscriberHandle per method.
        val listenerClass = listener.javaClass
        val handlers = HashMap<Any?, Any?>()
        var methods = HandlerScanner.subscribersCache[listenerClass] as Map<*, *>?
        if (methods == null) {
            val loaded = HashMap<Any?, Any?>()
            methods = loaded
            HandlerScanner.loadAnnotatedMethods(listenerClass, HashMap<Any?, Any?>(), loaded)
        }
        if (!methods.isEmpty()) {
            for (entry in methods.entries) {
                val subscribers = HashSet<Any?>()
                for (method in entry.value as Set<*>) {
                    subscribers.add(SubscriberHandle(method as Method, listener))
                }
                handlers.put(entry.key, subscribers)
            }
        }
        return handlers
    }

    override fun then(task: Task<Any?>): Any? {
        // A failed task is logged with its exception. The result is null either way, so the
        // continuation's result never carries settings.
        if (!task.isSuccessful) {
            io.sentry.android.core.SentryLogcatAdapter.e(
                "FirebaseCrashlytics",
                "Error fetching settings.",
                task.exception,
            )
        }
        return null
    }

    override fun onFailure(call: Call, e: IOException) {
        com.stripe.android.a_2.z("request failed")
    }

    override fun onResponse(call: Call, response: Response) {
        com.stripe.android.a_2.z("request succeeded")
    }

    override fun createConfig(source: KeyProvider, jsonObject: JSONObject): SettingsData {
        // The settings come from createRetryPolicy, so they expire one hour after this call.
        return createRetryPolicy(source)
    }

    override fun getCacheDir(flag: Boolean): File? {
        // Returns null whatever the flag is, as does getFilesDir, so callers get no directory from
        // this provider.
        return null
    }

    override fun getFilesDir(): File? {
        return null
    }

    fun checkSerializerArgs(kClass: kotlin.reflect.KClass<*>, typeArgumentsSerializers: List<*>) {
        // Nothing to check beyond the non-null parameters.
    }
}
