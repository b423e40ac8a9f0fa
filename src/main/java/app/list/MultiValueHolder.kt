/*
 * Holds three untyped slots whose meaning depends on which constructor filled them, and serves as
 * the callback or helper for many unrelated jobs: login completion, upload work, tenant screening
 * results, a counter-based key derivation, protobuf encoding, SQL span tracing, a layout-node
 * stack and saved credentials. Most methods cast primary, secondary and tertiary to the types they
 * expect, so each one works only on an instance built by the matching constructor or set up by
 * init. A mismatch fails with ClassCastException. The companion keeps the signed-in user shared
 * across instances and two class-file attribute helpers whose sizes and written bytes must agree.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE", "EXPOSED_PARAMETER_TYPE")

package app.list

import com.google.firebase.auth.FirebaseUser
import app.bytecode.ConstantPool
import org.bouncycastle.util.Pack
import app.callbacks.TraceHeaderHolder
import app.content.ContentCallback
import app.credentials.CredentialListener
import com.google.firebase.database.FirebaseDatabase
import com.google.firebase.functions.FirebaseFunctions
import kotlin.reflect.jvm.internal.impl.descriptors.ClassifierDescriptorWithTypeParameters
import corelogging.CoreLogger
import logapi.LogTarget
import com.google.firebase.encoders.ObjectEncoder
import com.google.firebase.encoders.proto.ProtoEncoderContext
import app.input.ContentInfo
import app.installer.NativeInstaller
import org.bouncycastle.crypto.params.KDFParameters
import app.listeners.ErrorLogger
import app.listeners.FirebaseListener
import logging.LogCalls
import app.login.LoginHandler
import app.login.LoginRequest
import app.login.LoginResult
import app.messages.ContextMessage
import app.nativelib.LibraryLoader
import app.output.ByteSink
import app.photos.PhotoUploadListener
import results.ApartmentResult
import app.rum.RumContextProvider
import app.rumcontext.LinkedRumContext
import app.scheduling.UploadScheduler
import app.network.callbacks.TenantScreeningCallback
import app.security.CredentialCodec
import app.storage.CredentialStore
import app.support.MeasurementService
import app.time.TimeSource
import app.traces.RumLink
import app.tracing.StackTraceSource
import app.upload.UploadMessages
import app.upload.UploadWorkScheduler
import androidx.work.impl.WorkManagerImpl
import androidx.work.impl.utils.CancelWorkRunnable

import android.content.ClipDescription
import android.content.Context
import android.database.CrossProcessCursor
import android.net.Uri
import android.os.Bundle
import android.text.TextUtils

import androidx.compose.ui.node.LayoutNode
import androidx.lifecycle.MutableLiveData

import com.TelleTor.TelleTor2.Apply.DocumentScan.UploadTakePhoto
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment
import com.facebook.FacebookException
import com.google.android.gms.tasks.Task
import com.google.firebase.auth.FirebaseAuth
import com.google.firebase.encoders.EncodingException

import io.sentry.IHub
import io.sentry.ILogger
import io.sentry.Instrumenter
import io.sentry.SpanId
import io.sentry.ISpan
import io.sentry.SpanStatus
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.android.core.SentryAndroidOptions
import io.sentry.protocol.SentryId

import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.lang.ref.WeakReference
import java.lang.reflect.Method
import java.util.Date
import java.util.Locale
import java.util.UUID

import org.bouncycastle.crypto.DerivationParameters
import org.bouncycastle.crypto.Digest
import org.bouncycastle.crypto.OutputLengthException
import org.json.JSONException
import org.json.JSONObject

class MultiValueHolder :
    ContentCallback,
    MeasurementService,
    UploadScheduler,
    org.bouncycastle.crypto.DerivationFunction,
    ContentInfo,
    document.UploadCallback,
    TenantScreeningCallback {
    /**
     * First slot. Depending on the constructor it holds a digest, a Uri, a Bundle, a LayoutNode
     * root, a Sentry hub, encoder maps, a Firebase service or a trace id.
     */
    @JvmField
    var primary: Any? = null

    /**
     * Second slot. Among other uses it holds the derivation secret after init, the node stack, a
     * logger, a listener, a name or a timestamp.
     */
    @JvmField
    var secondary: Any? = null

    /**
     * Third slot. Among other uses it holds the derivation's optional extra input, the current
     * stack node, a weak Context reference or the screening screen.
     */
    @JvmField
    var tertiary: Any? = null

    constructor(primary: Any?) {
        this.primary = primary
    }

    /**
     * Argument order differs from the four-argument constructor, so callers must pass tertiary
     * first here.
     */
    constructor(
        tertiary: Any?,
        primary: Any?,
        secondary: Any?,
    ) {
        this.tertiary = tertiary
        this.primary = primary
        this.secondary = secondary
    }

    /**
     * The flag is accepted but not stored; only its position tells this overload apart from the
     * three-argument one.
     */
    constructor(
        flag: Boolean,
        primary: Any?,
        secondary: Any?,
        tertiary: Any?,
    ) {
        this.primary = primary
        this.secondary = secondary
        this.tertiary = tertiary
    }

    constructor(
        argumentRange: IntRange,
        methods: Array<Method>?,
        method: Method?,
    ) {
        primary = argumentRange
        secondary = methods
        tertiary = method
    }

    /**
     * Mode 17 sets up the GIF library loading slots, with the loader in secondary as
     * getGifLibraryFile expects. Any other mode fills primary and secondary with fresh Sentry
     * trace and span ids and leaves tertiary empty.
     */
    constructor(mode: Int) {
        when (mode) {
            17 -> {
                val loader = LibraryLoader()
                val installer = NativeInstaller(27)
                primary = HashSet<Any?>()
                secondary = loader
                tertiary = installer
            }
            else -> {
                primary = SentryId(null as UUID?)
                secondary = SpanId()
                tertiary = null
            }
        }
    }

    constructor(
        classifierDescriptor: ClassifierDescriptorWithTypeParameters,
        arguments: List<*>,
        outerType: MultiValueHolder?,
    ) {
        primary = classifierDescriptor
        secondary = arguments
        tertiary = outerType
    }

    // Copies the trace ids and, when present, a copy of the header holder
    constructor(other: MultiValueHolder) : this(
        false,
        other.primary as SentryId?,
        other.secondary as SpanId?,
        (other.tertiary as TraceHeaderHolder?)?.let {
            // A new holder is built from the old one's payload, flag and logger, so later changes
            // to the copy's holder do not replace the original's holder object.
            TraceHeaderHolder(it.payload as HashMap<*, *>?, it.initialised, it.extra as ILogger?, 7)
        },
    )

    /**
     * The root starts as both the stack base and the current node, with an empty stack of saved
     * nodes; push, writeAttributes and clearStack rely on this layout.
     */
    constructor(root: LayoutNode) {
        primary = root
        secondary = ArrayList<Any?>()
        tertiary = root
    }

    constructor(options: SentryAndroidOptions) {
        primary = options
        secondary = null
        tertiary = null
    }

    constructor()

    /**
     * Completes the pending login with result code 3 and a joined message. A null exception
     * message is dropped by filterNotNull, so the text is then just "Caught exception" rather than
     * "Caught exception: null".
     */
    override fun reportException(e: FacebookException?) {
        val handler = secondary as LoginHandler
        handler.loginController().complete(
            LoginResult(
                handler.loginController().pendingRequest,
                3,
                null,
                TextUtils.join(": ", listOf("Caught exception", e?.message).filterNotNull()),
                null,
            ),
        )
    }

    /**
     * Reads primary as the main Uri and tertiary as the fallback; instances not built with Uris
     * fail here with ClassCastException.
     */
    override val uri: Uri?
        get() = primary as Uri?

    override val fallbackUri: Uri?
        get() = tertiary as Uri?

    override val emptyValue: Any?
        get() = null

    override fun onDetached() { }

    /**
     * Runs only when the weak Context is still alive and WorkManager has already been initialised.
     * It cancels all work tagged with the upload prefix plus the instance name, on WorkManager's
     * task thread, and logs an IllegalStateException to the maintainer and telemetry targets
     * instead of throwing.
     */
    override fun scheduleUploadTask() {
        val context = (tertiary as WeakReference<*>).get() as Context?
        if (context != null && WorkManagerImpl.getInstance() != null) {
            val instanceName = primary as String
            val internalLogger = secondary as CoreLogger
            try {
                val scheduler = WorkManagerImpl.getInstance(context)
                val tag = "DatadogBackgroundUpload/" + instanceName
                val workTask = CancelWorkRunnable.forTag(tag, scheduler)
                scheduler.workTaskExecutor.executeOnTaskThread(workTask)
            } catch (e: IllegalStateException) {
                LogCalls.logToTargets(
                    internalLogger,
                    5,
                    listOf(LogTarget.MAINTAINER, LogTarget.TELEMETRY),
                    UploadMessages.workerError,
                    e,
                    false,
                    null,
                    48,
                )
            }
        }
    }

    override fun onPaused() { }

    /**
     * The function name comes from secondary and is forced non-null, so a missing name throws
     * before any call is made.
     */
    fun submitWithParams(map: HashMap<*, *>): Task<*> {
        val name = secondary as String?
        val functions = primary as FirebaseFunctions
        // The named call is posted with the map as its data; the task completes off the main thread.
        return functions.getHttpsCallable(name!!).call(map)
    }

    // Counter-based KDF: each block is hash(secret || counter || otherInfo)
    override fun generateBytes(
        out: ByteArray,
        outOff: Int,
        length: Int,
    ): Int {
        // Parameters are copied into vars because the loop advances the write offset and shrinks
        // the remaining length after each full block.
        var outOff = outOff
        var length = length
        // Rejects the request when fewer than length bytes remain after outOff; for example a
        // 64-byte buffer with outOff 40 cannot take 30 bytes.
        if (out.size - length < outOff) {
            throw OutputLengthException("output buffer too small")
        }

        val oBytes = length.toLong()
        val outLen = (primary as Digest).digestSize

        if (oBytes > 8589934591L) {
            throw IllegalArgumentException("Output length too large")
        }

        // Number of digest blocks, rounded up. With a 32-byte digest and length 70 this is (70 +
        // 31) / 32 = 3 blocks.
        val cThreshold = ((oBytes + outLen - 1) / outLen).toInt()

        val dig = ByteArray((primary as Digest).digestSize)

        // The 4-byte big-endian counter starts at 1, so the first block hashes counter bytes 00 00
        // 00 01.
        val C = ByteArray(4)
        Pack.intToBigEndian(1, C, 0)

        var counterBase = 0

        // init must have run first, since each block hashes secondary as the secret and tertiary
        // as optional extra input, with the digest in primary.
        for (i in 0..<cThreshold) {
            (primary as Digest).update(secondary as ByteArray, 0, (secondary as ByteArray).size)
            (primary as Digest).update(C, 0, C.size)
            val oth = tertiary as ByteArray?

            oth?.also {
                (primary as Digest).update(it, 0, it.size)
            }

            (primary as Digest).doFinal(dig, 0)

            // Full blocks are copied whole; the last block copies only what is left. For length 70
            // and a 32-byte digest the copies are 32, 32 and then 6 bytes.
            if (length > outLen) {
                System.arraycopy(
                    dig,
                    0,
                    out,
                    outOff,
                    outLen,
                )
                outOff += outLen
                length -= outLen
            } else {
                System.arraycopy(
                    dig,
                    0,
                    out,
                    outOff,
                    length,
                )
            }

            // Increments only the low byte; when it wraps from 255 to 0 the higher bytes are
            // rebuilt from counterBase, so counter 255 is followed by 256 (00 00 01 00).
            if ((++C[C.size - 1]).toInt() == 0) {
                counterBase += 0x100
                Pack.intToBigEndian(counterBase, C, 0)
            }
        }

        (primary as Digest).reset()

        // Returns the requested length, since every requested byte has been written by this point.
        return oBytes.toInt()
    }

    /**
     * secondary holds the clip description for this content.
     */
    override fun getDescription(): ClipDescription? = secondary as ClipDescription?

    override fun onSuccess() {
        (tertiary as TenantScreeningPayment).showIncomeVerificationDialog(primary as String?, secondary as String?)
    }

    /**
     * Enqueues upload work with the instance name and logger, but only while the weak Context is
     * alive and WorkManager is initialised; otherwise it does nothing.
     */
    override fun logFailure() {
        val context = (tertiary as WeakReference<*>).get() as Context?
        if (context != null && WorkManagerImpl.getInstance() != null) {
            UploadWorkScheduler.enqueue(context, primary as String?, secondary as CoreLogger?)
        }
    }

    /**
     * Must be called before generateBytes. Any other parameter type, or null, is rejected with
     * IllegalArgumentException.
     */
    override fun init(params: DerivationParameters?) {
        if (params !is KDFParameters) {
            throw IllegalArgumentException("KDF parameters required for generator")
        }
        secondary = params.sharedSecret
        tertiary = params.iv
    }

    /**
     * Empties the saved-node stack, makes the root current again and removes all of the root's
     * children, so every node pushed since construction is dropped.
     */
    fun clearStack() {
        (secondary as ArrayList<*>).clear()
        tertiary = primary as LayoutNode
        (primary as LayoutNode).removeAll()
    }

    /**
     * Builds a link only when the application, session and view ids all differ from the null id.
     * The time is read before the context so the link carries the moment of the request.
     */
    fun buildRumContext(): RumLink? {
        val appState = (secondary as TimeSource).now()
        val rumContext = (primary as RumContextProvider).getRumContext()
        val nullId = LinkedRumContext.NULL_ID
        val applicationId = rumContext.applicationId
        if (applicationId != nullId) {
            val sessionId = rumContext.sessionId
            if (sessionId != nullId) {
                val viewId = rumContext.viewId
                if (viewId != nullId) {
                    return RumLink(
                        appState,
                        LinkedRumContext(
                            applicationId,
                            sessionId,
                            viewId,
                        ),
                    )
                }
            }
        }
        // Reached when any of the three ids is the null id: the context is logged to the
        // maintainer target and no link is returned.
        val target = LogTarget.MAINTAINER
        val message = ContextMessage(rumContext, 28)
        val logger = tertiary as CoreLogger
        LogCalls.log(logger, 5, target, message, null, false, 56)
        return null
    }

    /**
     * Saves the current node on the stack and makes the given node current; writeAttributes undoes
     * it. After push(a) and push(b) from the root, the stack is [root, a] and b is current.
     */
    fun push(node: Any?) {
        (secondary as ArrayList<Any?>).add(tertiary)
        tertiary = node
    }

    /**
     * Copies the JSON "id" into the login bundle and completes login with the optional request in
     * tertiary. getString throws JSONException when "id" is missing, which turns into a failed
     * result with code 3.
     */
    override fun onCompleted(obj: JSONObject?) {
        val parameters = primary as Bundle
        val callback = secondary as LoginHandler
        try {
            parameters.putString("com.facebook.platform.extra.USER_ID", obj?.getString("id"))
            val smartLoginOption = tertiary as LoginRequest?
            callback.completeLogin(parameters, smartLoginOption)
        } catch (e: JSONException) {
            callback.loginController().complete(
                LoginResult(
                    callback.loginController().pendingRequest,
                    3,
                    null,
                    TextUtils.join(": ", listOf("Caught exception", e.message).filterNotNull()),
                    null,
                ),
            )
        }
    }

    // Stores the uploaded document's details under the renter's profile, then closes the screen
    override fun uploadProfilePhoto(uri: Uri?) {
        // The document key joins the photo name and the Date's string form, while the stored title
        // joins the same name with the numeric timestamp from secondary.
        val rootRef = FirebaseDatabase.getInstance().getReference()
        val listener = tertiary as PhotoUploadListener
        val documentRef =
            rootRef
                .child(
                    "allUsers/renterProfiles/" + (listener.activity as UploadTakePhoto).userId + "/profile/documents",
                )
                .child(
                    (listener.activity as UploadTakePhoto).photoName + "_" + (primary as Date?),
                )
        val photoDetails = HashMap<String, Any?>()
        photoDetails["fileCategory"] = (listener.activity as UploadTakePhoto).photoName
        val timestamp = secondary as Long?
        photoDetails["timestamp"] = timestamp
        photoDetails["title"] =
            (listener.activity as UploadTakePhoto).photoName +
            "_" +
            timestamp
        photoDetails["downloadURL"] = uri.toString()
        // The value is written with no completion listener, so the dialog and finish below run
        // without waiting for the database write.
        documentRef.setValue(photoDetails, null)
        val activity = listener.activity as UploadTakePhoto
        activity.utils.showDialog(
            activity,
            false,
            false,
            activity.getString(2131887151),
            (listener.activity as UploadTakePhoto).getString(2131887152),
            null,
        )
        (listener.activity as UploadTakePhoto).finish()
    }

    /**
     * Calls the screening screen's dialog helper with empty texts before choosing where to go
     * next.
     */
    override fun onFailure() {
        (tertiary as TenantScreeningPayment)
            .logger
            .showDialog(
                tertiary as TenantScreeningPayment,
                false,
                false,
                "",
                "",
                null,
            )
        // From an application, a failure closes the screening. Otherwise the retry dialog shows.
        if ((tertiary as TenantScreeningPayment).autoScreen) {
            (tertiary as TenantScreeningPayment).openApplyHome(true, null)
        } else {
            app.callbacks.DialogHelper.showRetryDialog(tertiary as TenantScreeningPayment)
        }
    }

    @Throws(IOException::class)
    fun encodeTo(
        obj: Any,
        out: ByteArrayOutputStream,
    ) {
        // All three maps go into the encoder context so that nested fields can be encoded as well
        // as the top-level object.
        val valueEncoders = secondary as HashMap<*, *>?
        val objectEncoders = primary as HashMap<Any?, Any?>
        val fallbackEncoder = tertiary as ObjectEncoder<Any>?
        val enc =
            ProtoEncoderContext(
                out,
                objectEncoders,
                valueEncoders,
                fallbackEncoder,
            )
        // The lookup uses the object's exact runtime class, so a subclass with no entry of its own
        // is rejected even when its parent has an encoder.
        val objectEncoder = objectEncoders[obj.javaClass] as ObjectEncoder<Any>?
            ?: throw EncodingException("No encoder for ${obj.javaClass}")
        objectEncoder.encode(obj, enc)
    }

    /**
     * Returns the LiveData at once. It receives an unsuccessful result with an empty list when no
     * user is signed in or the user id is empty, otherwise the listener fills the list after one
     * read of the notifications node.
     */
    fun fetchNotifications2(context: Context): MutableLiveData<ApartmentResult> {
        val LD = MutableLiveData<ApartmentResult>()
        val notifications = ArrayList<Any?>()
        // Writes the shared companion fields, so the signed-in user and id seen by other code
        // change on every call.
        currentUser = (primary as FirebaseAuth).currentUser

        if (currentUser == null) {
            SentryLogcatAdapter.i("NotificationsService", "[fetchNotifications()] ⚠️ No current user logged in")
            LD.postValue(ApartmentResult(false, notifications, context.getString(2131886094)))
            return LD
        }

        currentUserId = (currentUser as FirebaseUser).uid
        if (currentUserId.isNullOrEmpty()) {
            SentryLogcatAdapter.i("NotificationsService", "[fetchNotifications()] ⚠️ No userID found for user")
            LD.postValue(ApartmentResult(false, notifications, context.getString(2131886094)))
            return LD
        }

        val notificationsRef =
            FirebaseDatabase.getInstance().getReference()
                .child(
                    "allUsers/renterProfiles/${(currentUser as FirebaseUser).uid}/notifications",
                )

        notificationsRef.addListenerForSingleValueEvent(
            FirebaseListener(context, notifications, LD, 1),
        )

        return LD
    }

    /**
     * A result arrives only after a run, so the flow either returns to the application home for an
     * automatic screening or opens the completion step.
     */
    override fun onResult(
        result: String?,
        success: Boolean?,
    ) {
        (tertiary as TenantScreeningPayment)
            .logger
            .showDialog(
                tertiary as TenantScreeningPayment,
                false,
                false,
                "",
                "",
                null,
            )
        if ((tertiary as TenantScreeningPayment).autoScreen) {
            (tertiary as TenantScreeningPayment).openApplyHome(true, null)
        } else {
            (tertiary as TenantScreeningPayment).openComplete()
        }
    }

    override fun requestPermission() { /* no-op */ }

    /**
     * Returns the third slot, not the second.
     */
    fun getSecondary(): Any? = tertiary

    /**
     * The cast throws ClassCastException unless secondary holds a LibraryLoader. The file sits in
     * the app's private "lib" directory, which Android creates as "app_lib"; on Android the mapped
     * name takes the form "lib" plus the name plus ".so".
     */
    fun getGifLibraryFile(context: Context): File {
        // A library loader must be set
        secondary as LibraryLoader
        val libName = System.mapLibraryName("pl_droidsonroids_gif")
        val path =
            context
                .getDir(
                    "lib",
                    Context.MODE_PRIVATE,
                )
        return File(path, libName)
    }

    /**
     * Tells the root's owner that changes have ended; nothing happens if the root is not attached
     * to an owner.
     */
    fun invalidateView() {
        (primary as LayoutNode).owner?.onEndApplyChanges()
    }

    // Runs the query and records it as a child span of the active span
    fun traceSqlQuery(
        sql: String,
        block: () -> Any?,
    ): Any? {
        // The start time is taken before the block runs, so the span covers the query's whole
        // duration.
        val stackTraceSource = tertiary as StackTraceSource
        val databaseName = secondary as String?
        val hub = primary as IHub
        val startTimestamp = hub.options.dateProvider.now()
        var databaseSpan: ISpan? = null
        try {
            val result = block.invoke()
            // Cursor results are wrapped and returned without a span here, so the finally block
            // records nothing for them.
            if (result is CrossProcessCursor) {
                return io.sentry.android.sqlite.SentryCrossProcessCursor(
                    result,
                    this,
                    sql,
                )
            }
            // No span is made when the hub has no active span, and then the finally block does
            // nothing.
            databaseSpan = hub.span?.startChild("db.sql.query", sql, startTimestamp, Instrumenter.SENTRY)
            databaseSpan?.spanContext?.origin = "auto.db.sqlite"
            databaseSpan?.status = SpanStatus.OK
            return result
        } catch (e: Throwable) {
            // A failing query still gets a span, marked as an internal error and holding the
            // exception, and the exception is rethrown unchanged.
            databaseSpan = hub.span?.startChild("db.sql.query", sql, startTimestamp, Instrumenter.SENTRY)
            databaseSpan?.spanContext?.origin = "auto.db.sqlite"
            databaseSpan?.status = SpanStatus.INTERNAL_ERROR
            databaseSpan?.throwable = e
            throw e
        } finally {
            // Call stacks are attached only for queries that ran on the main thread; a null
            // database name marks the query as in-memory.
            databaseSpan?.let { span ->
                val isOnMainThread = hub.options.mainThreadChecker.isMainThread
                span.setData("blocked_main_thread", isOnMainThread)
                if (isOnMainThread) {
                    span.setData("call_stack", stackTraceSource.inAppCallStack())
                }
                if (databaseName != null) {
                    span.setData("db.system", "sqlite")
                    span.setData("db.name", databaseName)
                } else {
                    span.setData("db.system", "in-memory")
                }
                span.finish()
            }
        }
    }

    /**
     * Pops the last saved node back into the current slot; on an empty stack it throws instead of
     * changing state.
     */
    fun writeAttributes() {
        val l = secondary as ArrayList<Any?>
        if (l.isEmpty()) {
            throw IllegalStateException("empty stack")
        }
        tertiary = l.removeAt(l.size - 1)
    }

    fun saveCredentials(
        username: String?,
        password: String?,
        rememberMe: Boolean?,
    ) {
        // A null rememberMe throws NullPointerException before anything is stored or cleared.
        val remember: Boolean = rememberMe!!
        val listener = secondary as CredentialListener?
        val store = tertiary as CredentialStore
        if (remember) {
            // When remembering with a missing username or password, nothing is stored, nothing is
            // cleared and the listener is not told.
            if (username != null && password != null) {
                try {
                    val encodedUsername = CredentialCodec.encode(username)
                    val encodedPassword = CredentialCodec.encode(password)
                    // Both parts must encode to non-null values; otherwise nothing is written and
                    // the listener is not told.
                    if (encodedUsername != null && encodedPassword != null) {
                        val editor = store.prefs.edit()
                        editor.putString("credentials", "$encodedUsername:$encodedPassword")
                        editor.apply()
                        CredentialStore.notifyChanged(listener)
                    }
                } catch (e: Exception) {
                    // Encoding or storage errors are logged and printed rather than thrown, so the
                    // caller sees no failure.
                    ErrorLogger()
                    ErrorLogger.log(e)
                    e.printStackTrace()
                }
            }
            return
        }
        // Not remembering removes any stored entry and notifies the listener even when there was
        // nothing to remove.
        val editor = store.prefs.edit()
        editor.remove("credentials")
        editor.apply()
        CredentialStore.notifyChanged(listener)
    }

    /**
     * Fields here are shared by every instance; fetchNotifications2 overwrites the user fields.
     */
    companion object {
        @JvmField
        var instance: MultiValueHolder? = null

        @JvmField
        var currentUser: FirebaseUser? = null

        @JvmField
        var currentUserId: String? = null

        @JvmStatic
        fun logFormatted(
            fmt: String,
            vararg args: Any?,
        ) {
            // Locale.US keeps digits and separators the same whatever the device locale.
            String.format(
                Locale.US,
                fmt,
                *args,
            )
        }

        /**
         * Must match writeAttributes below: each attribute costs a 2-byte name index plus a 4-byte
         * length, and the signature adds a 2-byte index. With flag 0x1000, major version 48 and a
         * signature index, the result is 6 + 8 = 14.
         */
        @JvmStatic
        fun attributeSize(
            constantPool: ConstantPool,
            flags: Int,
            signatureIndex: Int,
        ): Int {
            var result = 0
            // Flag 0x1000 is the JVM synthetic access flag; a separate Synthetic attribute is
            // counted only for class-file major versions below 49.
            if (flags and 0x1000 != 0 && constantPool.majorVersion < 49) {
                constantPool.addUtf8("Synthetic")
                result += 6
            }
            if (signatureIndex != 0) {
                constantPool.addUtf8("Signature")
                result += 8
            }
            if (flags and 0x20000 != 0) {
                constantPool.addUtf8("Deprecated")
                result += 6
            }
            return result
        }

        /**
         * Writes each attribute as name index, length and body in the same order and under the
         * same conditions that attributeSize counts, so the byte total equals its result.
         */
        @JvmStatic
        fun writeAttributes(
            constantPool: ConstantPool,
            flags: Int,
            signatureIndex: Int,
            output: ByteSink,
        ) {
            // Synthetic attribute
            if (flags and 0x1000 != 0 && constantPool.majorVersion < 49) {
                output.putShort(constantPool.addUtf8("Synthetic"))
                output.putInt(0)
            }

            // Signature attribute
            if (signatureIndex != 0) {
                output.putShort(constantPool.addUtf8("Signature"))
                output.putInt(2)
                output.putShort(signatureIndex)
            }

            // Deprecated attribute
            if (flags and 0x20000 != 0) {
                output.putShort(constantPool.addUtf8("Deprecated"))
                output.putInt(0)
            }
        }
    }

    // The finished upload's address is stored as the document's download URL.
    override fun onUploadComplete(uri: Uri) = uploadProfilePhoto(uri)
}
