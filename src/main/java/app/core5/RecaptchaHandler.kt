/*
 * Implements several unrelated callbacks on one class whose two fields, owner and data, change
 * meaning with the constructor. It serves as a hex decoder built from lookup tables, an OkHttp
 * callback that forwards results to an activity's UI thread, a verification callback that relays
 * to a PricedVerificationCallback, and a Task continuation that turns a fetched reCAPTCHA config
 * into a cached RecaptchaTasksClient. Each instance method casts owner or data to the type it
 * expects, so an instance works only for the methods that match the constructor that built it. The
 * no-argument constructor must be used before decodeHex or decodeHexToStream.
 */
package app.core5

import app.clicks.PlaidAuthCallback
import com.google.firebase.FirebaseApp
import app.initializers.HandlerInitializer
import app.listeners.AppLogger
import app.network.callbacks.VerificationCallback
import app.network.callbacks.PricedVerificationCallback
import app.recaptcha.ReplayRecorder
import app.tasks.TaskDispatcher
import app.list.CheckBoxClickListener
import android.app.Application
import android.content.Context
import android.text.TextUtils
import android.util.Log
import com.google.android.gms.common.api.ApiException
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.internal.firebase_auth_api.zzab
import com.google.android.gms.internal.firebase_auth_api.zzafk
import com.google.android.gms.internal.firebase_auth_api.zzag
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.recaptcha.Recaptcha
import com.google.android.recaptcha.RecaptchaException
import com.google.android.recaptcha.RecaptchaTasksClient
import com.google.firebase.auth.internal.zzbt
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.internal.debugmeta.c_2
import java.io.ByteArrayOutputStream
import java.io.IOException
import java.io.Serializable
import java.util.HashMap
import java.util.concurrent.ThreadPoolExecutor
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

class RecaptchaHandler : Callback, Continuation<zzafk, Task<RecaptchaTasksClient>>, VerificationCallback {
    /**
     * Read as the hex encoding table, as the tenant name in then, or as the
     * PricedVerificationCallback in onResult and onFailure().
     */
    val owner: Any?
    val data: Any?

    constructor(context: Context) {
        this.owner = context
        // Holds a Lazy, so the HandlerInitializer work runs only on the first access of its value.
        this.data = lazy(HandlerInitializer(this, 1))
    }

    constructor(occurrence: Any?, sessionId: Serializable?) {
        this.owner = sessionId
        this.data = occurrence
    }

    constructor(sessionId: Any?, listener: Any?) {
        this.owner = sessionId
        this.data = listener
    }

    constructor(executor: ThreadPoolExecutor?) {
        this.data = androidx.collection.ArrayMap<Any, Any>(0)
        this.owner = executor
    }

    // Builds the hex decoding table from the encoding table; upper-case letters map like lower-case ones.
    constructor() {
        this.owner = "0123456789abcdef".toByteArray()
        this.data = ByteArray(128)
        var i = 0
        val tab = this.data as ByteArray
        var i2 = 0

        while (i2 < tab.size) {
            // Every slot starts at -1, which marks characters that are not hex digits; the
            // decoders detect these by the sign of the combined result.
            tab[i2] = -1
            i2++
        }
        val encodingTable = this.owner as ByteArray
        for (entry in encodingTable) {
            // Each digit character gets its own value, for example '7' at index 55 maps to 7 and
            // 'c' at index 99 maps to 12.
            tab[entry.toInt()] = i.toByte()
            i++
        }
        tab[65] = tab[97]
        tab[66] = tab[98]
        tab[67] = tab[99]
        tab[68] = tab[100]
        tab[69] = tab[101]
        tab[70] = tab[102]
    }

    companion object {
        @JvmStatic
        fun isWhitespace(b: Char): Boolean {
            // Only space, line feed, carriage return and tab count; the <= 32 test is a quick
            // pre-check before the four comparisons.
            return b.code <= 32 && (b.code == 32 || b.code == 10 || b.code == 13 || b.code == 9)
        }
    }

    /**
     * Decodes hex text that may contain whitespace anywhere, even between the two digits of one
     * byte, writes the bytes in batches and returns how many bytes were decoded. Example: "0a 1B"
     * followed by a newline trims to five characters, yields 0x0A and 0x1B, and returns 2.
     */
    @Throws(IOException::class)
    fun decodeHexToStream(stream: ByteArrayOutputStream, string: String): Int {
        val bufSize = 36
        val buf = ByteArray(bufSize)
        var end = string.length

        // Trailing whitespace is dropped first so the loop stops on a digit rather than trying to
        // read a pair made of spaces.
        while (end > 0 && isWhitespace(string[end - 1])) {
            end--
        }

        var i = 0
        var num = 0
        var bufOff = 0

        val tab: ByteArray = this.data as ByteArray

        while (i < end) {

            while (i < end && isWhitespace(string[i])) {
                i++
            }

            val c1 = string[i++]
            val b1 = tab[c1.code]

            while (i < end && isWhitespace(string[i])) {
                i++
            }

            val c2 = string[i++]
            val b2 = tab[c2.code]

            // The OR of the two table values is negative if either one is -1, so a single test
            // rejects a bad digit in either position.
            if ((b1.toInt() or b2.toInt()) < 0) {
                throw IOException("invalid characters encountered in Hex string")
            }

            val b = (b1.toInt() shl 4) or b2.toInt()

            buf[bufOff++] = b.toByte()

            // Flushing whenever the buffer fills keeps memory at 36 bytes whatever the input
            // length.
            if (bufOff == bufSize) {
                stream.write(buf)
                bufOff = 0
            }

            num++
        }

        // Writes the partial last batch, if there is one.
        if (bufOff > 0) {
            stream.write(buf, 0, bufOff)
        }

        return num
    }

    /**
     * Decodes exactly length characters starting at offset into length/2 bytes, with no whitespace
     * allowed. Example: "ff" gives (15 shl 4) or 15 = 255, stored as byte -1.
     */
    @Throws(IOException::class)
    fun decodeHex(offset: Int, length: Int, string: String?): ByteArray {
        if (string == null) {
            throw NullPointerException("'str' cannot be null")
        }
        // Written as offset > string.length - length so the check cannot overflow the way offset +
        // length could.
        if (offset < 0 || length < 0 || offset > string.length - length) {
            throw IndexOutOfBoundsException("invalid offset and/or length specified")
        }
        if ((length and 1) != 0) {
            throw IOException("a hexadecimal encoding must have an even number of characters")
        }
        val ret = ByteArray(length shr 1)
        var i = offset
        val tab = this.data as ByteArray

        for (j in ret.indices step 1) {
            val high: Int = i++
            val bHigh = string[high]
            val hHigh = tab[bHigh.code]
            val low: Int = i++
            val bLow = string[low]
            val hLow = tab[bLow.code]
            // If the high digit is invalid, -1 shl 4 is negative; if the low digit is invalid, OR
            // with -1 gives -1; either way h < 0 raises the error below.
            val h = (hHigh.toInt() shl 4) or hLow.toInt()
            if (h < 0) {
                throw IOException("invalid characters encountered in Hex string")
            }
            ret[j] = h.toByte()
        }
        return ret
    }

    /**
     * OkHttp calls this on its own thread, so the response is handed to a TaskDispatcher that runs
     * on the activity's UI thread.
     */
    override fun onResponse(call: Call, response: Response) {
        val callback = this.data as PlaidAuthCallback
        AppLogger.log("onResponse: request responded")
        val task = TaskDispatcher(26, this, response)
        callback.activity.runOnUiThread(task)
    }

    /**
     * The failure is also posted to the UI thread, but the exception itself is not passed on.
     */
    override fun onFailure(call: Call, e: IOException) {
        (this.data as PlaidAuthCallback).activity.runOnUiThread(CheckBoxClickListener(this, 13))
    }

    override fun onResult(value: Boolean?) {
        // A null result is treated as success.
        val okay: Boolean = if (value == null) {
            true
        } else {
            value
        }
        (this.owner as PricedVerificationCallback).onResult(okay, this.data as c_2)
    }

    override fun onFailure() {
        val listener: PricedVerificationCallback = this.owner as PricedVerificationCallback
        listener.onFailure()
    }

    /**
     * Turns the fetched reCAPTCHA config for the tenant in owner into a RecaptchaTasksClient and
     * records both the config and the client on the ReplayRecorder in data. Every error path
     * returns a failed Task instead of throwing.
     */
    @Throws(ApiException::class, RecaptchaException::class)
    override fun then(task: Task<zzafk>): Task<RecaptchaTasksClient> {
        if (!task.isSuccessful) {
            val exception: Exception? = task.exception
            Preconditions.checkNotNull(exception)
            val message: String? = exception!!.message
            Preconditions.checkNotNull(message)
            // Rewraps the original message so that callers see the same text in a new exception.
            return Tasks.forException(zzbt(message))
        }
        val response: zzafk? = task.result
        val siteKeyPath: String = response!!.zza()
        if (zzag.zzc(siteKeyPath)) {
            return Tasks.forException(zzbt("No Recaptcha Enterprise siteKey configured for tenant/project " + (this.owner as String?)))
        }
        // The site key path must split on '/' into exactly four segments, with the key last; for
        // example projects/p/keys/k gives key k, and any other segment count gives null.
        val parts: List<String> = zzab.zza('/').zza(siteKeyPath as CharSequence)
        val size = parts.size
        val key: String? = if (4 == size) {
            parts[3]
        } else {
            null
        }
        // A null or empty key fails, and the whole path is put in the message.
        if (TextUtils.isEmpty(key)) {
            return Tasks.forException(Exception("Invalid siteKey format $siteKeyPath"))
        }
        // Level 4 is Log.INFO, so the success message is sent only when INFO logging is enabled
        // for this tag.
        if (Log.isLoggable("RecaptchaHandler", 4)) {
            SentryLogcatAdapter.i("RecaptchaHandler", "Successfully obtained site key for tenant " + (this.owner as String?))
        }
        val recorder = this.data as ReplayRecorder
        recorder.config = response
        val helper = recorder.app as FirebaseApp
        val context = helper.applicationContext
        val application = context as Application
        val tasksClient = Recaptcha.getTasksClient(application, key!!)
        @Suppress("UNCHECKED_CAST")
        (recorder.tasksClients as HashMap<Any?, Any?>).put(this.owner as String?, tasksClient)
        return tasksClient
    }
}
