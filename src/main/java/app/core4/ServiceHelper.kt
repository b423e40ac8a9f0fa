/*
 * Wraps many unrelated jobs in one class: the constructors put a different object into target,
 * chosen by kind, and each method casts target to the single type it needs. Padding, locking,
 * insets, image, auth, logging, network and file-storage callbacks therefore work only on an
 * instance built for their type; on any other instance the cast fails with ClassCastException.
 * Some kinds share state across calls: one ByteArrayOutputStream reused by gzipCompress, and one
 * view map guarded by its own monitor in clearViews, removeViewListeners and getVisibleViews. The
 * companion object keeps one shared instance, built on first request with kind 0.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package app.core4

import adapters.LoggerAdapter
import android.content.Context
import android.content.SharedPreferences
import android.content.res.Resources
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.StatFs
import android.provider.Settings
import android.util.Log
import android.util.SparseArray
import android.view.View
import android.view.ViewStub
import android.view.ViewTreeObserver
import android.view.WindowManager
import androidx.appcompat.widget.SwitchCompat
import appbar.CollapsingInsetsController
import appbar.InsetsOffsetListener
import auth.AuthStateHolder
import app.quarara.ReplayBatchWriter
import callbacks.ScheduleCallback
import checks.Assertions
import coil.compose.AsyncImagePainter
import com.TelleTor.TelleTor2.Apply.Application.ApplicationPDF
import com.TelleTor.TelleTor2.Apply.ApplyHomeScreen
import com.TelleTor.TelleTor2.R
import kotlinx.coroutines.DisposableHandle
import com.google.android.material.appbar.AppBarLayout
import com.google.firebase.auth.FirebaseAuth
import androidx.core.content.ContextCompat
import kotlinx.coroutines.Job
import org.bouncycastle.crypto.paddings.BlockCipherPadding
import database.DatabaseRepo
import database.TokenChangeListener
import imagetarget.DrawableHolder
import io.sentry.instrumentation.file.SentryFileInputStream
import hooks.WindowHooks
import images.ImageTarget
import com.google.firebase.inject.Provider
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.f1_2
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.IOException
import java.security.SecureRandom
import java.util.Arrays
import java.util.Collections
import java.util.Random
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.atomic.AtomicInteger
import java.util.concurrent.locks.Lock
import java.util.zip.GZIPOutputStream
import kotlin.concurrent.withLock
import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException
import listeners.ResultListener
import locks.LockHandle
import logging.TaggedLogger
import logs.LogHandler
import logs.LogLevel
import mapping.LevelMapping
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import app.network2.NetworkEvent
import app.listeners.AppLogger
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.bouncycastle.crypto.InvalidCipherTextException
import org.json.JSONException
import org.json.JSONObject
import registry.WindowCallbackRegistry
import app.queue.ReminderHelper
import app.replay3.BatchRecord
import app.replay3.NorlaVoUtils
import replay.TrackedView
import replay.WindowListener
import sessions.SessionEvent
import sinks.LogSink
import sorting.ViewOrderComparator
import storage.FileStore
import streams.StreamUtils
import kotlinx.coroutines.sync.Mutex
import transformers.SessionTransformer
import com.google.android.datatransport.Encoding
import com.google.android.datatransport.Event
import com.google.android.datatransport.TransportFactory
import util.KeyEventHandler
import androidx.core.util.ObjectsCompat
import validation.ValidationResult
import app.network.callbacks.VerificationCallback
import windows.WindowFinder

/**
 * target is the only state and is replaced by some constructors and by init; kind is fixed, but
 * only onApplyWindowInsets reads it after construction.
 */
class ServiceHelper(
    var target: Any?,
    val kind: Int
) : BlockCipherPadding, LockHandle, OnApplyWindowInsetsListener, DrawableHolder, TokenChangeListener, ImageTarget, ResultListener,
    LogHandler, DisposableHandle, VerificationCallback, Callback {

    /**
     * Any kind not listed here leaves target null, so every method that casts target to a non-null
     * type will fail on such an instance.
     */
    constructor(kind: Int) : this(null, kind) {
        when (kind) {
            5 -> target = ByteArrayOutputStream()
            16 -> target = SparseArray<Any>(10)
            17 -> {
                // The returned instance is discarded; only the call itself happens before the
                // AuthStateHolder is created.
                FirebaseAuth.getInstance()
                target = AuthStateHolder()
            }
            19 -> target = TaggedLogger("EventSendingManager")
            20 -> target = Mutex(false)
            22 -> target = LinkedHashMap<View, TrackedView>()
            // Below API 23 target stays null, and canDrawOverlays then skips its check and returns
            // true.
            23 -> target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) f1_2(19) else null
        }
    }

    /**
     * Kind 1 holds SharedPreferences directly; every other kind, including 0 used by
     * getSharedInstance, holds LockedPreferences.
     */
    constructor(context: Context, kind: Int) : this(null, kind) {
        when (kind) {
            1 -> {
                val preferences = context.getSharedPreferences("com.google.android.gms.appid", Context.MODE_PRIVATE)
                target = preferences
                val noBackupFilesDirectory = ContextCompat.getNoBackupFilesDir(context)
                // The marker file sits in the no-backup directory, so after a restore from backup
                // it is missing while restored preferences can still exist; finding it absent and
                // the preferences non-empty is treated as a restore and clears them.
                val appUpdateLock = File(noBackupFilesDirectory, "com.google.android.gms.appid-no-backup")
                if (!appUpdateLock.exists()) {
                    try {
                        // createNewFile returns false when the file already exists, so only the
                        // caller that actually creates the marker checks and clears the
                        // preferences.
                        if (appUpdateLock.createNewFile()) {
                            var isPreferencesEmpty: Boolean
                            // Locks the same monitor as the @Synchronized clearPreferences, so the
                            // emptiness check does not overlap a clear.
                            synchronized(this) { isPreferencesEmpty = preferences.all.isEmpty() }
                            if (!isPreferencesEmpty) {
                                SentryLogcatAdapter.i("FirebaseMessaging", "App restored, clearing state")
                                clearPreferences()
                            }
                        }
                    } catch (e: IOException) {
                        // Level 3 is Log.DEBUG, so the failure is written only when debug logging
                        // is enabled for the tag; otherwise the IOException is dropped and
                        // construction continues.
                        if (Log.isLoggable("FirebaseMessaging", 3)) {
                            SentryLogcatAdapter.d("FirebaseMessaging", "Error creating file in no backup dir: ${e.message}")
                        }
                    }
                }
            }
            else -> {
                // load runs before migrate, so migration sees the values already read from
                // storage.
                val lockedPreferences = LockedPreferences.create(context)
                target = lockedPreferences
                lockedPreferences.load()
                lockedPreferences.migrate()
            }
        }
    }

    /**
     * Kind 7 instances hold the resulting type list, which getTypeAt indexes.
     */
    constructor(typeTable: ProtoBuf.TypeTable) : this(null, 7) {
        var types: List<ProtoBuf.Type> = typeTable.typeList
        // hasFirstNullable says firstNullable is set. With 4 types and firstNullable 2, indices 2
        // and 3 are rebuilt with nullable true.
        if (typeTable.hasFirstNullable()) {
            val firstNullable = typeTable.firstNullable
            // Every type from firstNullable on is rebuilt as nullable.
            types = types.mapIndexed { index, type ->
                if (index >= firstNullable) {
                    val builder = ProtoBuf.Type.newBuilder(type)
                    builder.setNullable(true)
                    val nullableType = builder.buildPartial()
                    // buildPartial skips the required-field check, so it is done here and fails
                    // the same way build would.
                    if (!nullableType.isInitialized()) {
                        throw UninitializedMessageException(nullableType)
                    }
                    nullableType
                } else {
                    type
                }
            }
        }
        // When hasFirstNullable is false the original list is stored unchanged.
        target = types
    }

    constructor(viewFilter: KeyEventHandler) : this(viewFilter, 18)

    constructor(b: ValidationResult) : this(null, 10) {
        // Kind 10 holds only the file path; readCachedSettings checks existence and reads it on
        // each call.
        target = File(b.rootDirectory as File, "com.crashlytics.settings.json")
    }

    constructor(lock: Lock) : this(lock, 25)

    /**
     * Fills bytes from i up to the second-to-last position with random bytes, or zeros when target
     * is null, then writes the pad count into the last byte. For a 16-byte block with i = 11, code
     * is 5, positions 11 to 14 get random bytes, position 15 gets 5, and 5 is returned. target
     * must be a SecureRandom or null, as set through init.
     */
    override fun addPadding(bytes: ByteArray, i: Int): Int {
        var j = i
        val code = (bytes.size - i).toByte()
        while (j < bytes.size - 1) {
            // The cast is repeated every iteration; it succeeds only while target is a
            // SecureRandom or null.
            val random: Random? = target as SecureRandom?
            if (random == null) {
                bytes[j] = 0
            } else {
                bytes[j] = random.nextInt().toByte()
            }
            j = j + 1
        }
        bytes[j] = code

        return code.toInt()
    }

    @Throws(InvalidCipherTextException::class)
    override fun padCount(bytes: ByteArray): Int {
        // Reads the last byte as unsigned, so 0xF0 gives 240 rather than -16; the other pad bytes
        // are not checked, since addPadding makes them random.
        val code = bytes[bytes.size - 1].toInt() and 0xFF
        if (code > bytes.size) {
            throw InvalidCipherTextException("pad block corrupted")
        }
        return code
    }

    /**
     * The copy is made from the constant state with the SwitchCompat's own resources, then given
     * the current track's state, bounds and tint list. The result is null when the drawable has no
     * constant state or newDrawable returns null.
     */
    override fun copyTrackDrawable(drawable: Drawable, resources: Resources): Drawable? {
        val constantState = drawable.constantState
        if (constantState != null) {
            (target as SwitchCompat).let {
                val newTrack = constantState.newDrawable(it.resources)
                if (newTrack != null) {
                    newTrack.setState(it.trackDrawable.state)
                    newTrack.bounds = it.trackDrawable.bounds
                    val trackTintList = it.trackTintList
                    if (trackTintList != null) {
                        newTrack.setTintList(trackTintList)
                    }
                    return newTrack
                }
            }
        }
        return null
    }

    /**
     * The token is stored on the connection whether or not it is connected, so a later connect can
     * use it; a message is sent only while connected.
     */
    override fun onAuthTokenChanged(token: String?) {
        (target as DatabaseRepo).let {
            it.logger.debug(null, "Auth token changed, triggering auth token refresh")
            val connection = it.connection
            connection.logger.debug(null, "Auth token refreshed.")
            connection.authToken = token
            if (connection.isConnected()) {
                // A non-null token re-authenticates; a null token sends "unauth" with an empty
                // map. Both assertions hold here because the connection was just checked and
                // authToken was just set to null.
                if (token != null) {
                    connection.sendAuth(false)
                } else {
                    Assertions.verify(connection.isConnected(), "Must be connected to send unauth.")
                    Assertions.verify(connection.authToken == null, "Auth token must not be set.")
                    connection.sendAction("unauth", false, Collections.emptyMap<String, Any>(), null)
                }
            }
        }
    }

    /**
     * Only kind 25 instances hold a Lock; each unlock2 must pair with an earlier lock2 on the same
     * thread.
     */
    override fun unlock2() {
        (target as Lock).unlock()
    }

    override fun lock2() {
        (target as Lock).lock()
    }

    /**
     * Passing null makes addPadding fill with zeros.
     */
    override fun init(b: SecureRandom?) {
        // Replacing target here is what gives addPadding its random source.
        target = b
    }

    override fun getPaddingName(): String = "ISO10126-2"

    /**
     * Does nothing when the Job has already completed or been cancelled.
     */
    override fun dispose() {
        val task: Job = target as Job
        if (!task.isActive) return
        task.cancel(null)
    }

    override fun logMessage(level: LogLevel, message: String, tag: String?, throwable: Throwable?) {
        // Ordinals 1 to 5 map to 2 to 6, and ordinal 0 or anything above 5 maps to 1; for example
        // ordinal 3 gives 4, which LevelMapping then turns into the sink's level.
        val code = when (level.ordinal) {
            1 -> 2
            2 -> 3
            3 -> 4
            4 -> 5
            5 -> 6
            else -> 1
        }
        (target as LoggerAdapter).let {
            val mappedLevel = LevelMapping.levelFor(code)
            (it.delegate as LogSink).log(mappedLevel, message, tag, throwable)
        }
    }

    /**
     * The result is stored before updateCheckmarks so the refresh reads the new value; null is
     * stored as it comes.
     */
    override fun onResult(result: Boolean?) {
        (target as ApplyHomeScreen).let {
            it.hasScreening = result
            it.updateCheckmarks()
        }
    }

    /**
     * The action runs while this holds the mutex, which is released afterward even if the
     * action throws.
     */
    suspend fun runSuspending(action: () -> Unit) {
        (target as Mutex).let {
            // A kotlinx Mutex is not reentrant, so an action that calls runSuspending again on the
            // same instance would wait on itself.
            it.lock(null)
            try {
                action()
            } finally {
                it.unlock(null)
            }
        }
    }

    fun clearViews() {
        // removeViewListeners locks the same map again; Java monitors are reentrant, so the nested
        // lock does not block.
        synchronized((target as LinkedHashMap<View, TrackedView>)) {
            // Iterate over a copy: removeViewListeners removes entries from the same map.
            val views = ArrayList((target as LinkedHashMap<View, TrackedView>).keys).iterator()
            while (views.hasNext()) {
                removeViewListeners(views.next())
            }
        }
    }

    /**
     * Kind 9 updates an AppBarLayout; every other kind treats target as a
     * CollapsingInsetsController. Both branches return the insets unchanged, so nothing is
     * consumed.
     */
    override fun onApplyWindowInsets(view: View, k0: WindowInsetsCompat): WindowInsetsCompat {
        when (kind) {
            9 -> (target as AppBarLayout).let {
                ViewCompat.sViewPropertyAnimatorMap
                // Insets are kept only when the bar fits system windows; otherwise null is stored,
                // so switching fitsSystemWindows also counts as a change.
                val share: WindowInsetsCompat? = if (ViewCompat.getFitsSystemWindows(it)) k0 else null
                if (!ObjectsCompat.equals(it.lastInsets, share)) {
                    it.lastInsets = share

                    // Drawing is enabled only when there is a status bar foreground and a positive
                    // top inset, which lets the view skip onDraw otherwise.
                    it.setWillNotDraw(!(it.statusBarForeground != null && it.topInset > 0))

                    it.requestLayout()
                }

                return k0
            }
            else -> {
                (target as CollapsingInsetsController).let {
                    // The old listener is removed first, so the host keeps at most one listener
                    // from this controller, built from the latest insets.
                    val previous = it.offsetListener
                    if (previous != null) {
                        it.host.listeners.remove(previous)
                    }

                    val listener = InsetsOffsetListener(it.content, k0)
                    it.offsetListener = listener

                    it.host.listeners.let { listeners ->
                        if (!listeners.contains(listener)) {
                            listeners.add(listener)
                        }
                    }
                }
                return k0
            }
        }
    }

    /**
     * The path is the directory plus the id as text, matching the name format storeFile writes; a
     * failed delete is logged, not thrown.
     */
    fun deleteFile(id: Long) {
        (target as ReplayBatchWriter).let {
            val filePath: String = (it.directory as String) + File.separator + "$id"
            val finalString = "deleting file on path: $filePath"
            val logger = it.logger as TaggedLogger
            logger.debug(finalString)
            if (!(it.fileStore as FileStore).deletePath(filePath)) {
                logger.error("failed to delete file for, file $id in path $filePath")
            }
        }
    }

    fun storeFile(payload: BatchRecord) {
        BatchRecord.logger
        // batchId is stored inside the record; the file name comes from time and the counter
        // instead.
        val name = payload.batchId
        val data = payload.payload
        (target as ReplayBatchWriter).let {
            val directory = it.directory as String
            val pathBuilder = StringBuilder()
            pathBuilder.append(directory)
            pathBuilder.append(File.separator)
            // The counter taken mod 524288 (2^19) fills the 19 low bits freed by the shift, so
            // names stay distinct for up to 524288 writes in one millisecond. With time 1000 and
            // counter 3 the name is 1000 × 524288 + 3 = 524288003.
            val timestamp: Long = System.currentTimeMillis() shl 19
            val value: Long = (it.counter as AtomicInteger).incrementAndGet().toLong() % 524288 + timestamp
            pathBuilder.append(value)
            val path = pathBuilder.toString()
            val logger = it.logger as TaggedLogger
            logger.debug("Storing file to path: $path")
            val fileStore = it.fileStore as FileStore
            fileStore.ensureDirectory(directory)
            val bytes = name.toByteArray()
            val length = bytes.size
            val dataLength = data.size
            // Layout: 4-byte version, name length, name, data length, data (lengths big-endian).
            val record = ByteArray(12 + length + dataLength)
            record[0] = 0.toByte()
            record[1] = 0.toByte()
            record[2] = 0.toByte()
            record[3] = 1.toByte()
            record[4] = (length shr 24).toByte()
            record[5] = (length shr 16).toByte()
            record[6] = (length shr 8).toByte()
            record[7] = length.toByte()
            System.arraycopy(bytes, 0, record, 8, length)
            val dataLengthOffset = 8 + length
            record[dataLengthOffset] = (dataLength shr 24).toByte()
            record[dataLengthOffset + 1] = (dataLength shr 16).toByte()
            record[dataLengthOffset + 2] = (dataLength shr 8).toByte()
            record[dataLengthOffset + 3] = dataLength.toByte()
            System.arraycopy(data, 0, record, dataLengthOffset + 4, dataLength)
            // write reports failure by returning the exception rather than throwing, so a failed
            // write is logged and the size check below still runs.
            val result: IOException? = fileStore.write(path, true, record)
            if (result != null) {
                NorlaVoUtils.logFailure(
                    logger,
                    "Failed storing file to a specific location",
                    result
                )
            }
            // The directory's size is measured after every store; when it exceeds maxSize the
            // whole directory is deleted, including the record just written.
            val blockSize = StatFs(directory).blockSizeLong
            val size = fileStore.totalSize(fileStore.listFiles(directory), blockSize)
            val sizeMessage = StringBuilder()
            sizeMessage.append("current size of path ")
            sizeMessage.append(directory)
            sizeMessage.append(" is ")
            sizeMessage.append(size)
            sizeMessage.append(" bytes")
            logger.debug(sizeMessage.toString())
            if (it.maxSize < size) {
                val limitMessage = StringBuilder()
                limitMessage.append("Space used on path ")
                limitMessage.append(directory)
                limitMessage.append(" has reached ")
                limitMessage.append(size)
                limitMessage.append(" bytes.")
                NorlaVoUtils.logFailure(
                    logger,
                    "Space used has reached the limit. it will be deleted",
                    Exception(limitMessage.toString())
                )
                fileStore.deleteRecursively(
                    File(directory)
                )
            }
        }
    }

    /**
     * Does nothing when the view is not tracked; otherwise the entry is removed and its layout,
     * pre-draw and window listeners are detached.
     */
    fun removeViewListeners(view: View) {
        synchronized(target as LinkedHashMap<View, TrackedView>) {
            (target as LinkedHashMap<View, TrackedView>).remove(view)?.let { tracked ->
                view.viewTreeObserver.removeOnGlobalLayoutListener(
                    tracked.layoutListener.value as ViewTreeObserver.OnGlobalLayoutListener
                )
                view.viewTreeObserver.removeOnPreDrawListener(
                    tracked.preDrawListener.value as ViewTreeObserver.OnPreDrawListener
                )
                // The window listener is removed only when a window is found for the view and its
                // hook list exists.
                WindowFinder.findWindow(view)?.let { window ->
                    WindowCallbackRegistry.shared
                    @Suppress("UNCHECKED_CAST")
                    val listeners = WindowHooks.forWindow(window).listeners as CopyOnWriteArrayList<WindowListener>?
                    listeners?.remove(tracked.windowListener.value as WindowListener)
                }
            }
        }
    }

    /**
     * Returns true when target is null or the SDK is below 23. On API 26 and 27 a false answer
     * from Settings.canDrawOverlays is not taken as final; a probe overlay decides. On other
     * versions from 23 up the setting's answer is returned as is.
     */
    fun canDrawOverlays(context: Context): Boolean {
        var canDraw = true
        (target as f1_2?)?.let {
            val sdkInt = Build.VERSION.SDK_INT
            if (sdkInt >= 23) {
                val applicationContext = context.applicationContext
                val logger = it.payload as TaggedLogger
                if (sdkInt in 26..27) {
                    if (!Settings.canDrawOverlays(applicationContext)) {
                        // Adding a probe overlay window succeeds only when drawing overlays is allowed.
                        try {
                            val manager = applicationContext.getSystemService("window") as WindowManager
                            val view = View(applicationContext)
                            val params = WindowManager.LayoutParams(
                                0,
                                0,
                                WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY,
                                WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE,
                                PixelFormat.TRANSPARENT
                            )
                            view.layoutParams = params
                            // The probe view is removed at once, so it never stays on screen.
                            manager.addView(view, params)
                            manager.removeView(view)
                            return canDraw
                        } catch (e: WindowManager.BadTokenException) {
                            NorlaVoUtils.logFailure(logger, "Failed to draw overlay", e)
                        } catch (e: WindowManager.InvalidDisplayException) {
                            NorlaVoUtils.logFailure(logger, "Failed to draw overlay", e)
                        }
                        // Reached only when the probe throws one of the two caught exceptions; any
                        // other exception propagates.
                        canDraw = false
                    }
                } else {
                    canDraw = Settings.canDrawOverlays(applicationContext)
                }
            }
        }
        return canDraw
    }

    fun getVisibleViews(): List<View> {
        // A view counts as visible when it is attached, VISIBLE, has positive width and height,
        // alpha at least 0.001, and is not a ViewStub; the result is then ordered by
        // ViewOrderComparator.
        val visibleViews = (target as LinkedHashMap<View, TrackedView>).keys.filter { view ->
            view.isAttachedToWindow &&
                view.visibility == View.VISIBLE &&
                view.width > 0 &&
                view.height > 0 &&
                view.alpha >= 0.001 &&
                view !is ViewStub
        }

        return visibleViews.toList().sortedWith(ViewOrderComparator(10))
    }

    /**
     * Transport failures always show the same error dialog; the exception is not logged here.
     */
    override fun onFailure(call: Call, e: IOException) {
        (target as ApplicationPDF).let {
            it.dialogs.showDialog(
                it,
                true,
                false,
                it.getString(R.string.errorWithExclamation),
                it.getString(R.string.something_went_wrong_off),
                null
            )
        }
    }

    override fun onResponse(call: Call, response: Response) {
        try {
            JSONObject(response.body!!.string()).let {

                // Title and text both depend on a non-null "message" key: {"message":"x"} gives
                // the error title with "x", while {} gives the success title with the
                // something_went_wrong_off text.
                val title2 = if (it.has("message") && !it.isNull("message")) {
                    (target as ApplicationPDF).getString(R.string.errorWithExclamation)
                } else {
                    (target as ApplicationPDF).getString(R.string.success_off)
                }
                val message2 = if (it.has("message") && !it.isNull("message")) {
                    it.getString("message")
                } else {
                    (target as ApplicationPDF).getString(R.string.something_went_wrong_off)
                }

                // The callback is cleared only when the body was read and parsed; the catch paths
                // leave it set.
                ReminderHelper.callback = null

                (target as ApplicationPDF).let {
                    it.dialogs.showDialog(
                        it, true, false,
                        title2,
                        message2,
                        null
                    )
                }
            }
        } catch (e: IOException) {
            (target as ApplicationPDF).let {
                // Read failures and JSON failures show the same dialog and log the exception
                // through AppLogger.
                it.dialogs.showDialog(
                    it,
                    true,
                    false,
                    it.getString(2131886267),
                    it.getString(R.string.something_went_wrong),
                    null
                )
                AppLogger.logException(e)
            }

        } catch (e: JSONException) {
            (target as ApplicationPDF).let {
                it.dialogs.showDialog(
                    it,
                    true,
                    false,
                    it.getString(2131886267),
                    it.getString(R.string.something_went_wrong),
                    null
                )
                AppLogger.logException(e)
            }
        }
    }

    /**
     * The loading state carries a painter built from the placeholder drawable, or null when there
     * is none.
     */
    override fun onStart(drawable: Drawable?) {
        (target as AsyncImagePainter).let {
            it.updateState(
                AsyncImagePainter.State.Loading(
                    drawable?.let { d -> with(it) { d.toPainter() } }
                )
            )
        }
    }

    override fun onError(drawable: Drawable?) {
    }

    override fun onSuccess(drawable: Drawable) {
    }

    /**
     * Shows a generic error dialog on the ApplyHomeScreen that target holds.
     */
    override fun onFailure() {
        (target as ApplyHomeScreen).let {
            app.callbacks.DialogHelper.showGenericErrorDialog(it)
        }
    }

    /**
     * Any response is first cut to 1 MiB, and anything over 5000 bytes is then replaced by the
     * marker. A 2 MiB body becomes 1,048,576 bytes and then "…". Custom headers over 8000 bytes
     * become empty, and query parameters over 2000 bytes become "…".
     */
    internal fun truncateFields(a: NetworkEvent): NetworkEvent {
        // Request bodies over 64000 bytes become the "…" marker, which gzipCompress returns
        // uncompressed; smaller bodies are gzipped.
        val compressedRequest = gzipCompress(truncateToLimit(a.requestBody, 64000L, "…"))
        var bArr = a.responseBody
        if (bArr != null) {
            // Takes the smaller of the size and 1,048,576, so a body of 600 bytes is copied whole.
            val desiredSize = if (bArr.size < (1024 * 1024).toInt()) bArr.size else (1024 * 1024).toInt()
            val copyOf = Arrays.copyOf(bArr, desiredSize)
            bArr = copyOf
        }
        val compressedResponse = gzipCompress(truncateToLimit(bArr, 5000L, "…"))
        val compressedQuery = gzipCompress(truncateToLimit(a.queryParameters, 2000L, "…"))
        // Bodies and query parameters are stored gzipped, while headers are only limited: over
        // 8000 bytes they become empty, not compressed.
        return a.copy(
            requestBody = compressedRequest, responseBody = compressedResponse,
            customRequestHeaders = truncateToLimit(a.customRequestHeaders, 8000L, ""),
            customResponseHeaders = truncateToLimit(a.customResponseHeaders, 8000L, ""),
            queryParameters = compressedQuery,
        )
    }

    /**
     * Shares this instance's monitor with the restore check in the constructor; commit writes
     * synchronously before returning.
     */
    @Synchronized
    fun clearPreferences() {
        (target as SharedPreferences).edit().clear().commit()
    }

    /**
     * Throws IndexOutOfBoundsException for an index outside the list built by the TypeTable
     * constructor.
     */
    fun getTypeAt(index: Int): ProtoBuf.Type {
        return (target as List<ProtoBuf.Type>)[index]
    }

    // The shared ByteArrayOutputStream is reset after each use.
    fun gzipCompress(bArr: ByteArray?): ByteArray? {
        // The "…" and empty markers are returned as they are; null takes the inner path and comes
        // back null, since nothing is written.
        if (!Arrays.equals(bArr, "…".toByteArray())) {
            if (!Arrays.equals(bArr, "".toByteArray())) {
                val byteArrayOutputStream = target as ByteArrayOutputStream
                var compressed: ByteArray? = null
                try {
                    if (bArr != null) {
                        try {
                            GZIPOutputStream(byteArrayOutputStream).use { gzipStream ->
                                gzipStream.write(bArr)
                                // Closing before toByteArray writes the gzip trailer, so the bytes
                                // form a complete stream; the second close from use has no further
                                // effect.
                                gzipStream.close()
                                compressed = byteArrayOutputStream.toByteArray()
                            }
                        } catch (e: IOException) {
                            // On an IOException compressed stays null, so the caller gets null
                            // instead of the original bytes.
                            TaggedLogger("NetworkEventCompressor").error("Error while gzipping api error details : $e")
                        }
                    }
                } finally {
                    // Runs on every path, so the next call starts with an empty buffer rather than
                    // appending to old output.
                    byteArrayOutputStream.reset()
                }
                return compressed
            }
        }
        return bArr
    }

    fun sendSession(e: SessionEvent) {
        // The factory is fetched from the Provider on every call rather than kept.
        val sender = (target as Provider<*>).get() as TransportFactory
        val encoding = Encoding.of("json")
        val transformer = SessionTransformer(this, 9)

        // Each event is encoded as JSON on the named transport and scheduled, with
        // ScheduleCallback receiving the outcome.
        sender.getTransport("FIREBASE_APPQUALITY_SESSION", SessionEvent::class.java, encoding, transformer)
            .schedule(
                Event.ofData(e),
                ScheduleCallback(5)
            )
    }

    fun readCachedSettings(): JSONObject? {
        // Level 3 is Log.DEBUG; the check is made once and gates only the opening debug message.
        val loggable = Log.isLoggable("FirebaseCrashlytics", 3)
        var settings: JSONObject? = null
        var stream: FileInputStream? = null
        if (loggable) {
            SentryLogcatAdapter.d("FirebaseCrashlytics", "Checking for cached settings...", null)
        }
        try {
            val settingsFile = target as File
            if (settingsFile.exists()) {
                stream = SentryFileInputStream.Factory.create(FileInputStream(settingsFile), settingsFile)
                settings = JSONObject(StreamUtils.readToString(stream))
            }
        } catch (e: Exception) {
            SentryLogcatAdapter.e("FirebaseCrashlytics", "Failed to fetch cached settings", e)
        } finally {
            StreamUtils.closeQuietly(stream, "Error while closing settings cache file.")
        }
        return settings
    }

    /**
     * Holds both this instance's monitor and the preferences' own lock; apply queues the write in
     * the background instead of waiting like commit.
     */
    @Synchronized
    fun clearAll() {
        (target as LockedPreferences).let {
            it.lock.withLock {
                it.preferences.edit().clear().apply()
            }
        }
    }

    companion object {

        /**
         * Stays null until the first getSharedInstance call; later calls return it even when
         * passed a different context.
         */
        var instance: ServiceHelper? = null

        @JvmStatic
        @Synchronized
        fun getSharedInstance(context: Context): ServiceHelper {
            instance?.let {
                return it
            }
            // Kind 0 takes the LockedPreferences branch, so the shared instance supports clearAll
            // but not clearPreferences.
            val helper = ServiceHelper(context, 0)
            instance = helper

            return helper
        }

        @JvmStatic
        @Synchronized
        fun getInstanceFor(context: Context): ServiceHelper {
            // Passes the application context, which matters only on the first call, since later
            // calls return the stored instance whatever context is given.
            return getSharedInstance(context.applicationContext)
        }

        @JvmStatic
        fun truncateToLimit(bArr: ByteArray?, maxSize: Long, label: String): ByteArray? {
            // Arrays longer than maxSize become the label's bytes and an array of exactly maxSize
            // is kept, so with 5000 a 5000-byte body stays and a 5001-byte one becomes "…"; null
            // stays null.
            return if (bArr != null) {
                if (bArr.size > maxSize) {
                    label.toByteArray()
                } else {
                    bArr
                }
            } else {
                null
            }
        }
    }
}
