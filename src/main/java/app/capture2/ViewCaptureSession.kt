/*
 * Bundles several unrelated roles into one class whose four untyped fields, state, buffer,
 * delegate and size, are filled differently by each constructor and cast back by the methods of
 * the matching role. The roles are an HMAC over a 64-byte-block digest, a counter-based key
 * derivation function, a keyframe animation spec, a 128-slot keyed cache, a regex cache, PixelCopy
 * capture of a window or SurfaceView, a queue feeding MessengerIpcClient, a builder for Google API
 * registration methods, and elliptic-curve configuration. The MAC needs init before update and
 * doFinal, and the KDF needs init with KDFParameters before generateBytes. Both capture methods
 * count requests in size and hand their bitmap to PixelCopyListener together with an
 * AnalyticsCallback wrapping the caller's continuation.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.capture2

import android.app.Activity
import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Handler
import android.util.Log
import android.view.PixelCopy
import android.view.SurfaceView
import android.view.View
import android.view.Window
import androidx.compose.animation.core.AnimationVector
import androidx.compose.animation.core.Easing
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorizedDurationBasedAnimationSpec
import app.cache.CacheEntry
import app.clicks.AnalyticsCallback
import app.delegate.ReplayDelegate
import com.google.android.gms.common.util.concurrent.NamedThreadFactory
import app.config.model.ImageQuality
import org.bouncycastle.crypto.params.KDFParameters
import org.bouncycastle.crypto.params.KeyParameter
import org.bouncycastle.math.ec.ECCurve
import org.bouncycastle.math.ec.ECMultiplier
import org.bouncycastle.math.ec.endo.ECEndomorphism
import org.bouncycastle.crypto.ExtendedDigest
import app.replay3.NorlaVoUtils
import app.replay3.PixelCopyListener
import app.replay3.QualityTarget
import app.replay3.ViewBitmap
import app.replay3.ViewRef
import app.settings.SessionSettings
import com.google.android.gms.common.api.Api
import com.google.android.gms.common.api.internal.ListenerHolder
import com.google.android.gms.common.api.internal.RegistrationMethods
import com.google.android.gms.common.api.internal.RemoteCall
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.TaskCompletionSource
import com.google.android.gms.internal.cloudmessaging.zze
import com.google.android.gms.tasks.Task
import io.sentry.android.core.SentryLogcatAdapter
import logging2.Logger
import org.bouncycastle.crypto.CipherParameters
import org.bouncycastle.crypto.DerivationFunction
import org.bouncycastle.crypto.DerivationParameters
import org.bouncycastle.crypto.Digest
import org.bouncycastle.crypto.Mac
import org.bouncycastle.crypto.OutputLengthException
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService
import java.util.regex.PatternSyntaxException
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

@Suppress("UNCHECKED_CAST")
class ViewCaptureSession : Mac, VectorizedDurationBasedAnimationSpec<AnimationVector>, DerivationFunction {

    /**
     * Per role: the digest for HMAC and KDF, the cache value array, the keyframe map, the ViewRef
     * for window capture, the QualityTarget, the register call, the endomorphism, or the
     * singleton's application context.
     */
    @JvmField
    var state: Any? = null

    /**
     * Per role: HMAC inner pad, KDF shared secret, cache entry array, regex map, reusable
     * interpolated vector, unregister call, multiplier, or the executor.
     */
    @JvmField
    var buffer: Any? = null

    /**
     * Per role: HMAC outer pad, KDF iv (may be null), cache key array, Logger or lazy Logger,
     * reusable velocity vector, listener holder, source curve, or current MessengerIpcClient.
     */
    @JvmField
    var delegate: Any? = null

    /**
     * Digest size in bytes for HMAC and KDF, live entry count for the cache (0 to 128), duration
     * in ms for the animation, coordinate system for the curve, method key for registration, or a
     * running count of capture requests.
     */
    @JvmField
    var size: Int = 0

    /**
     * Stores the parts that createCurve reads: curve in delegate, coordinate system in size,
     * endomorphism in state, multiplier in buffer.
     */
    constructor(curve: ECCurve?, coord: Int, endomorphism: ECEndomorphism?, multiplier: ECMultiplier?) {
        this.delegate = curve
        this.size = coord
        state = endomorphism
        this.buffer = multiplier
    }

    companion object {

        /**
         * Set only inside getInstance under the companion lock; later calls reuse it, so the
         * context from the first call is the one kept.
         */
        @JvmField
        var instance: ViewCaptureSession? = null

        /**
         * Writes i into the first four bytes of out, most significant first; for i = 258 out
         * becomes 0, 0, 1, 2. out must hold at least four bytes; generateBytes uses this for its
         * block counter.
         */
        @JvmStatic
        fun writeIntBigEndian(i: Int, out: ByteArray) {
            out[0] = (i ushr 24).toByte()
            out[1] = (i ushr 16).toByte()
            out[2] = (i ushr 8).toByte()
            out[3] = i.toByte()
        }

        /**
         * Paints every later bitmap over the first at its (x, y) offset, so the first bitmap
         * changes in place and later entries cover earlier ones where they overlap. An empty list
         * throws at index 0; a one-element list passes the first bitmap through untouched. The
         * result goes back by resuming the callback's continuation, not by a return value.
         */
        @JvmStatic
        fun mergeBitmaps(bitmapList: ArrayList<Pair<Bitmap, IntArray>>, analyticsCallback: AnalyticsCallback) {
            val baseBitmap = bitmapList[0].first
            val size = bitmapList.size
            for (i in 1 until size) {
                val bitmap = bitmapList[i].first
                val offset = bitmapList[i].second
                Canvas(baseBitmap).drawBitmap(bitmap, offset[0].toFloat(), offset[1].toFloat(), null)
            }
            analyticsCallback.continuation.resume(ViewBitmap(baseBitmap, true))
        }

        /**
         * Lazily builds the process-wide session: a single-thread scheduled executor with threads
         * named MessengerIpcClient in buffer, the application context rather than the caller's
         * context in state, and a first MessengerIpcClient in delegate that enqueueRequest may
         * later replace.
         */
        @Synchronized
        @JvmStatic
        fun getInstance(context: Context): ViewCaptureSession {
            if (instance == null) {
                zze.zza()
                // The unconfigurable wrapper keeps holders of the executor from casting it back to
                // change its pool settings.
                val service: ScheduledExecutorService = Executors.unconfigurableScheduledExecutorService(
                    Executors.newScheduledThreadPool(1, NamedThreadFactory("MessengerIpcClient"))
                )
                val session = ViewCaptureSession(0)
                session.delegate = MessengerIpcClient(session)
                session.size = 1
                session.buffer = service
                session.state = context.applicationContext
                instance = session
            }
            return instance!!
        }
    }

    override val isInfinite: Boolean
        get() = false

    /**
     * Inserts at the front of three parallel arrays (entries in buffer, keys in delegate, values
     * in state), shifting each slot one place right. Below 128 entries size grows; at 128 slot 127
     * is dropped and size stays 128. Example: with size 2, slots 2 and 1 take the old slots 1 and
     * 0, the new pair lands in slot 0, and size becomes 3. Keyless entries store key -1, which
     * findEntry never matches.
     */
    fun pushEntry(
        entry0: CacheEntry,
        entry1: CacheEntry?
    ) {
        // The value array serves as the lock, so pushEntry and findEntry never see the three
        // arrays half shifted.
        synchronized(state as Array<CacheEntry?>) {
            if (size < 128) {
                for (i in size downTo 1) {

                    (buffer as Array<CacheEntry?>)[i] = (buffer as Array<CacheEntry?>)[i - 1]

                    (delegate as IntArray)[i] = (delegate as IntArray)[i - 1]

                    (state as Array<CacheEntry?>)[i] = (state as Array<CacheEntry?>)[i - 1]
                }

                (buffer as Array<CacheEntry?>)[0] = entry0

                (delegate as IntArray)[0] = if (entry0.hasKey()) entry0.key() else -1

                (state as Array<CacheEntry?>)[0] = entry1

                size++
            } else {
                for (i in 127 downTo 1) {

                    (buffer as Array<CacheEntry?>)[i] = (buffer as Array<CacheEntry?>)[i - 1]

                    (delegate as IntArray)[i] = (delegate as IntArray)[i - 1]

                    (state as Array<CacheEntry?>)[i] = (state as Array<CacheEntry?>)[i - 1]
                }

                (buffer as Array<CacheEntry?>)[0] = entry0

                (delegate as IntArray)[0] = if (entry0.hasKey()) entry0.key() else -1

                (state as Array<CacheEntry?>)[0] = entry1
            }
        }
    }

    /**
     * Velocity at the end of the run, taken by passing the full duration to getVelocityFromNanos.
     */
    override fun getEndVelocity(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): AnimationVector {
        return getVelocityFromNanos(getDurationNanos(initialValue, targetValue, initialVelocity), initialValue, targetValue, initialVelocity)
    }

    // Small caches are scanned linearly; otherwise a hit is moved to the front, shifting the old front to slot 1.
    fun findEntry(i: Int): CacheEntry? {
        synchronized(state as Array<CacheEntry?>) {
            // The reordering branch runs when i <= 0 or at least 64 entries are held; it accepts
            // only keys >= 0, so a negative i always yields null.
            if (i <= 0 || size >= 64) {
                for (index in 0 until size) {
                    val keys = delegate as IntArray
                    val key = keys[index]
                    if (key >= 0 && key == i) {
                        // Example: entries A, B, C, D with a hit at 3: swapping with slot 0 gives
                        // D, B, C, A, then swapping slot 3 with slot 1 gives D, A, C, B. A hit at
                        // slot 1 needs only the first swap.
                        if (index != 0) {
                            val entries = buffer as Array<CacheEntry?>
                            val entry = entries[index]
                            entries[index] = entries[0]
                            entries[0] = entry

                            keys[index] = keys[0]
                            keys[0] = key

                            val values = state as Array<CacheEntry?>
                            val value = values[index]
                            values[index] = values[0]
                            values[0] = value

                            if (index != 1) {
                                val secondEntry = entries[index]
                                entries[index] = entries[1]
                                entries[1] = secondEntry

                                val secondKey = keys[index]
                                keys[index] = keys[1]
                                keys[1] = secondKey

                                val secondValue = values[index]
                                values[index] = values[1]
                                values[1] = secondValue
                            }
                        }
                        // The matched value has just been moved to slot 0, so it is read from
                        // there.
                        return (state as Array<CacheEntry?>)[0]
                    }
                }
                return null
            }
            for (index in 0 until size) {
                if ((delegate as IntArray)[index] == i) {
                    // Returns the first slot holding the key; since new entries enter at slot 0, a
                    // duplicated key yields the most recently pushed value.
                    return (state as Array<CacheEntry?>)[index]
                }
            }
            return null
        }
    }

    /**
     * The inner hash covers the inner pad plus all updated data; it is then hashed again behind
     * the outer pad. Writes getMacSize bytes at outOff and returns that count.
     */
    override fun doFinal(out: ByteArray, outOff: Int): Int {
        val digestSize = size
        val innerHash = ByteArray(digestSize)
        val digest = state as ExtendedDigest
        // Finishing the digest leaves it reset, so the outer hash starts fresh on the same digest
        // object.
        digest.doFinal(innerHash, 0)
        val outputPad = delegate as ByteArray
        digest.update(outputPad, 0, outputPad.size)
        digest.update(innerHash, 0, digestSize)
        val written = digest.doFinal(out, outOff)
        // Reloads the inner pad so the same key can MAC the next message without another init.
        reset()
        return written
    }

    /**
     * The activity comes from a weak reference, so a collected activity or missing window ends in
     * callback.fail. The bitmap takes the decor view's size, and Bitmap.createBitmap throws if
     * that view has not been laid out to a non-zero width and height. The copy result is posted on
     * the decor view's handler.
     */
    suspend fun captureWindow(): Any? = suspendCoroutine { continuation ->
        val callback = AnalyticsCallback(continuation)
        val activity: Activity? = (state as ViewRef).activityRef.get()
        val window: Window? = activity?.window
        val windowAndDecor: Pair<Window, View?>? = if (window != null) {
            Pair(window, window.decorView)
        } else {
            null
        }
        val decorView = windowAndDecor?.second
        if (windowAndDecor?.first != null && decorView != null) {
            val bitmap = Bitmap.createBitmap(decorView.width, decorView.height, Bitmap.Config.ARGB_8888)
            // Counts copy requests started by this session.
            size++
            PixelCopy.request(
                windowAndDecor.first,
                bitmap,
                PixelCopyListener(this, bitmap, windowAndDecor, callback),
                decorView.handler
            )
        } else {
            callback.fail("window or decorView is null")
        }
    }

    /**
     * Compiles each distinct pattern string once and keeps it in the map in buffer. A null string
     * returns null without touching the map; a pattern that fails to compile is logged through the
     * lazy Logger in delegate and null is returned.
     */
    fun getCachedPattern(s: String?): Regex? {
        var pattern: Regex? = null
        if (s == null) {
            return null
        }
        val cache = buffer as LinkedHashMap<String, Regex?>
        var cached = cache[s]
        if (cached == null) {
            try {
                pattern = Regex(s)
            } catch (e: PatternSyntaxException) {
                NorlaVoUtils.logError(
                    (delegate as Lazy<Logger>).value,
                    "Error while parsing remote text masking regex pattern",
                    e
                )
            }
            cache[s] = pattern
            cached = pattern
        }
        return cached
    }

    // Output blocks are digest(counter || shared secret || iv), the counter starting at 1.
    override fun generateBytes(out: ByteArray, outOff: Int, len: Int): Int {
        // Rejects a request whose len bytes would not fit in out from outOff, before any digest
        // work.
        if (out.size - len < outOff) {
            throw OutputLengthException("output buffer too small")
        }
        val digestSize = size
        val hash = ByteArray(digestSize)
        val counterBytes = ByteArray(4)
        val digest = state as Digest
        // Clears bytes left from an earlier use so the first block hashes only counter, secret and
        // iv.
        digest.reset()
        var counter = 1
        var offset = 0
        // Full blocks are written while len exceeds one digest. Example with a 32-byte digest and
        // len 70: counters 1 and 2 fill bytes 0 to 63, the loop stops because 2 >= 70 / 32, and
        // counter 3 supplies the last 6 bytes below. When len is at most one digest only the tail
        // step runs, with counter 1.
        if (len > digestSize) {
            while (true) {
                writeIntBigEndian(counter, counterBytes)
                digest.update(counterBytes, 0, 4)
                val secret = buffer as ByteArray
                digest.update(secret, 0, secret.size)
                val iv = delegate as ByteArray?
                iv?.also { digest.update(it, 0, it.size) }
                digest.doFinal(hash, 0)
                System.arraycopy(hash, 0, out, outOff + offset, digestSize)
                offset += digestSize
                val last = counter >= len / digestSize
                counter++
                if (last) {
                    break
                }
            }
        }
        // For len a multiple of the digest size offset already equals len and no extra block is
        // hashed; len 0 writes nothing and returns 0.
        if (offset < len) {
            writeIntBigEndian(counter, counterBytes)
            digest.update(counterBytes, 0, 4)
            val secret = buffer as ByteArray
            digest.update(secret, 0, secret.size)
            val iv = delegate as ByteArray?
            iv?.also { digest.update(it, 0, it.size) }
            digest.doFinal(hash, 0)
            System.arraycopy(hash, 0, out, outOff + offset, len - offset)
        }
        return len
    }

    override fun getAlgorithmName(): String {
        return (state as ExtendedDigest).algorithmName + "/HMAC"
    }

    /**
     * The MAC length equals the digest size taken by the constructor.
     */
    override fun getMacSize(): Int {
        return size
    }

    /**
     * Copies the SurfaceView's current frame into a new bitmap of the view's size. A view with no
     * handler, meaning it is not attached to a window, throws IllegalArgumentException only after
     * the bitmap is made and the request counter raised.
     */
    fun captureSurfaceView(callback: AnalyticsCallback, view: SurfaceView) {
        val message = "Start capturing SurfaceView: $view"
        (delegate as Logger).debug(message)
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        size++
        val listener = PixelCopyListener(this, view, bitmap, callback)
        val handler: Handler = view.handler ?: throw IllegalArgumentException("surface is not drawn yet")
        PixelCopy.request(view, bitmap, listener, handler)
    }

    // Keys longer than the 64-byte block are hashed first; inner and outer pads are derived from the padded key.
    override fun init(params: CipherParameters) {
        val digest = state as ExtendedDigest
        digest.reset()
        // params must be a KeyParameter; any other type fails at this cast.
        val key = (params as KeyParameter).key
        val inputPad = buffer as ByteArray
        // A hashed key fills only the first size bytes, so the remainder up to 64 is zeroed; a
        // shorter key is copied and zero-padded.
        if (key.size > 64) {
            digest.update(key, 0, key.size)
            digest.doFinal(inputPad, 0)
            for (i in size until inputPad.size) {
                inputPad[i] = 0
            }
        } else {
            System.arraycopy(key, 0, inputPad, 0, key.size)
            for (i in key.size until inputPad.size) {
                inputPad[i] = 0
            }
        }
        // A fresh outer pad replaces the constructor's array; it copies the padded key before the
        // inner XOR alters it.
        val outputPad = ByteArray(inputPad.size)
        delegate = outputPad
        System.arraycopy(inputPad, 0, outputPad, 0, inputPad.size)
        for (i in inputPad.indices) {
            inputPad[i] = (inputPad[i].toInt() xor 0x36).toByte()
        }
        for (i in outputPad.indices) {
            outputPad[i] = (outputPad[i].toInt() xor 0x5c).toByte()
        }
        // Each message starts with the inner pad already absorbed, the state that reset()
        // restores.
        digest.update(inputPad, 0, inputPad.size)
    }

    /**
     * Needs the register call in state, the unregister call in buffer and a listener holder with a
     * non-null key in delegate; a missing part throws IllegalArgumentException and a null key
     * throws NullPointerException before anything is built. size becomes the method key.
     */
    fun buildRegistrationMethods(): RegistrationMethods<Api.AnyClient, Any> {
        Preconditions.checkArgument(state != null, "Must set register function")
        Preconditions.checkArgument(buffer != null, "Must set unregister function")
        Preconditions.checkArgument(delegate != null, "Must set holder")
        val key = (delegate as ListenerHolder<Any>).listenerKey
        java.util.Objects.requireNonNull(key, "Key must not be null")
        return RegistrationMethods.builder<Api.AnyClient, Any>()
            .register(state as RemoteCall<Api.AnyClient, TaskCompletionSource<Void>>)
            .unregister(buffer as RemoteCall<Api.AnyClient, TaskCompletionSource<Boolean>>)
            .withHolder(delegate as ListenerHolder<Any>)
            .setMethodKey(size)
            .build()
    }

    /**
     * Time in ms is clamped to 0 to size, the duration. An exact keyframe time returns its stored
     * vector; otherwise the value blends between the nearest keyframes before and after, falling
     * back to initialValue and targetValue where none exist.
     */
    override fun getValueFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        val playTimeMillis = playTimeNanos / 1000000L
        var endTime = size
        val clampedTime = (playTimeMillis - delayMillis).coerceIn(0L, endTime.toLong()).toInt()
        val keyframes = state as LinkedHashMap<Int, Pair<AnimationVector, Easing>>
        if (keyframes.containsKey(clampedTime)) {
            return keyframes.getValue(clampedTime).first
        }
        if (clampedTime >= endTime) {
            return targetValue
        }
        if (clampedTime <= 0) {
            return initialValue
        }
        var easing: Easing = LinearEasing
        var start = initialValue
        var end = targetValue
        var startTime = 0
        // The comparisons keep the latest keyframe before t as start and the earliest after t as
        // end, whatever order the map was filled in; only the start keyframe's easing is used, and
        // linear easing applies before the first keyframe.
        for ((time, keyframe) in keyframes) {
            if (clampedTime > time && time >= startTime) {
                start = keyframe.first
                easing = keyframe.second
                startTime = time
                continue
            }
            if (clampedTime < time && time <= endTime) {
                end = keyframe.first
                endTime = time
            }
        }
        // Example: duration 300, one keyframe at 100 with easing E, t = 200: start is that
        // keyframe, end is targetValue at 300, and fraction is E(0.5).
        val fraction = easing.transform((clampedTime - startTime).toFloat() / (endTime - startTime))
        // Both reusable vectors are made together on first use, so a returned value is overwritten
        // by the next call; callers that keep it must copy it.
        if (buffer == null) {
            buffer = initialValue.newVector()
            delegate = initialValue.newVector()
        }
        val count = start.size
        for (i in 0 until count) {
            val valueVector = buffer as AnimationVector
            val startValue = start.get(i)
            val endValue = end.get(i)
            // Fraction 0 gives start and 1 gives end.
            valueVector.set(i, endValue * fraction + (1 - fraction) * startValue)
        }
        return buffer as AnimationVector
    }

    /**
     * Needs the four-argument constructor; a null endomorphism or multiplier is passed through as
     * null.
     */
    fun createCurve(): ECCurve {
        // ECCurve.Config checks the coordinate system, clones the curve and sets the three parts.
        return (delegate as ECCurve).configure()
            .setCoordinateSystem(size)
            .setEndomorphism(state as ECEndomorphism?)
            .setMultiplier(buffer as ECMultiplier?)
            .create()
    }

    /**
     * Runs under this instance's lock, so two callers cannot both replace the client. When the
     * current client refuses the request, a new client bound to this session takes its place and
     * receives it. The caller sees the outcome through the request's own task.
     */
    @Synchronized
    fun enqueueRequest(
        request: MessengerRequest
    ): Task<*> {
        // Level 3 is Log.DEBUG, so requests are logged only when debug logging is enabled for this
        // tag.
        if (Log.isLoggable("MessengerIpcClient", 3)) {
            SentryLogcatAdapter.d("MessengerIpcClient", "Queueing " + request.toString())
        }
        if (!(delegate as MessengerIpcClient).offer(request)) {
            val client = MessengerIpcClient(this)
            delegate = client
            client.offer(request)
        }
        return request.taskCompletionSource.task
    }

    override fun getVelocityFromNanos(
        playTimeNanos: Long,
        initialValue: AnimationVector,
        targetValue: AnimationVector,
        initialVelocity: AnimationVector
    ): AnimationVector {
        val playTimeMillis = playTimeNanos / 1000000L
        // Clamped as in getValueFromNanos; at zero, which includes any time before the delay, the
        // caller's initialVelocity comes back unchanged.
        val clampedTime = (playTimeMillis - delayMillis).coerceIn(0L, size.toLong())
        if (clampedTime <= 0L) {
            return initialVelocity
        }
        val startNum = getValueFromNanos((clampedTime - 1L) * 1000000L, initialValue, targetValue, initialVelocity)
        val endNum = getValueFromNanos(clampedTime * 1000000L, initialValue, targetValue, initialVelocity)
        if (buffer == null) {
            buffer = initialValue.newVector()
            delegate = initialValue.newVector()
        }
        val count = startNum.size
        for (i in 0 until count) {
            val velocityVector = delegate as AnimationVector
            velocityVector.set(i, (startNum.get(i) - endNum.get(i)) * 1000.0f)
        }
        // The result lives in the shared delegate vector and is overwritten by the next call.
        return delegate as AnimationVector
    }

    /**
     * size milliseconds converted to nanoseconds; the start and target values do not affect it.
     */
    override fun getDurationNanos(initialValue: AnimationVector, targetValue: AnimationVector, initialVelocity: AnimationVector): Long {
        return durationMillis * 1000000L
    }

    /**
     * Returns the MAC to its just-initialised state, dropping data from any unfinished message.
     */
    override fun reset() {
        val digest = state as ExtendedDigest
        digest.reset()
        val inputPad = buffer as ByteArray
        digest.update(inputPad, 0, inputPad.size)
    }

    /**
     * Data goes straight into the inner hash, so init must have loaded the pad first.
     */
    override fun update(input: Byte) {
        (state as ExtendedDigest).update(input)
    }

    /**
     * No start delay and a fixed length of size milliseconds.
     */
    override val delayMillis: Int
        get() = 0

    override val durationMillis: Int
        get() = size

    /**
     * KDF role: generateBytes uses this digest and its output size; secret and iv arrive later
     * through init.
     */
    constructor(digest: Digest) {
        state = digest
        size = digest.digestSize
    }

    override fun update(input: ByteArray, inOff: Int, len: Int) {
        (state as ExtendedDigest).update(input, inOff, len)
    }

    /**
     * HMAC role with a fixed 64-byte block: buffer becomes the inner pad and delegate the outer
     * pad; init must run before any update.
     */
    constructor(digest: ExtendedDigest) {
        buffer = ByteArray(64)
        delegate = ByteArray(64)
        state = digest
        size = digest.digestSize
    }

    /**
     * Only KDFParameters are accepted; the shared secret and optional iv are read by every later
     * generateBytes call.
     */
    override fun init(params: DerivationParameters) {
        if (params !is KDFParameters) {
            throw IllegalArgumentException("KDF parameters required for generator")
        }
        buffer = params.sharedSecret
        delegate = params.iv
    }

    /**
     * Starts at ImageQuality.HIGH, with the quality level from the recording settings in size and
     * the target in state.
     */
    constructor(settings: SessionSettings, target: QualityTarget?) {
        state = target
        buffer = ImageQuality.HIGH
        size = settings.recording.qualityLevel
        delegate = Logger("QualityChangeProvider")
    }

    /**
     * Capture role: the view reference in state feeds captureWindow and the Logger in delegate
     * serves captureSurfaceView; buffer starts as an empty list.
     */
    constructor(pixelCopyHelper: ReplayDelegate?, viewRef: Any?) {
        state = viewRef
        buffer = ArrayList<Any?>()
        delegate = Logger("ViewBitmapProviderPixelCopy")
    }

    /**
     * Cache role: three empty parallel 128-slot arrays with size 0.
     */
    constructor() {
        state = arrayOfNulls<CacheEntry>(128)
        buffer = arrayOfNulls<CacheEntry>(128)
        delegate = IntArray(128)
    }

    /**
     * Leaves every field at its default; getInstance fills them in after construction.
     */
    constructor(i: Int)
}
