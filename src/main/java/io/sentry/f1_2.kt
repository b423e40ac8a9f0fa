/*
 * Implements many unrelated callbacks, engines and helpers in one class; the integer kind chosen
 * by each constructor decides which role an instance plays. Two untyped fields, payload and
 * context, hold that role's state, and each method casts them to the types it expects, so a method
 * used on an instance built for another role fails with a ClassCastException. The largest role
 * records discarded Sentry events. recordLost* calls add to per (reason, category) counters, and
 * attachReportToEnvelope later drains them into a client report item. The elliptic-curve signer
 * needs init before generateSignature, verifySignature or getOrder.
 */
package io.sentry

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.DialogInterface
import android.content.SharedPreferences
import android.net.Uri
import android.os.Bundle
import android.os.RemoteException
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.MutableLiveData
import appinfo.AppInfoSource
import bottomsheet.InsetsCallback
import caching.CachedValue
import services.CompletionCallback
import capture.Check
import capture.ViewCollector
import com.android.installreferrer.api.ReferrerDetails
import com.facebook.FacebookException
import com.facebook.FacebookSdk
import com.android.installreferrer.api.InstallReferrerClient
import com.facebook.internal.InstallReferrerUtil
import com.facebook.internal.instrument.crashshield.CrashShieldHandler as CrashShield
import com.google.firebase.FirebaseApp
import androidx.work.Operation
import androidx.work.impl.utils.futures.SettableFuture
import androidx.lifecycle.LiveData
import com.google.common.util.concurrent.ListenableFuture
import androidx.core.view.WindowInsetsCompat
import com.google.android.material.internal.ViewUtils
import kotlin.reflect.KClass
import kotlin.reflect.KType
import kotlinx.serialization.KSerializer
import org.bouncycastle.crypto.CryptoServicesRegistrar
import org.bouncycastle.crypto.DSAExt
import org.bouncycastle.crypto.params.ECKeyParameters
import org.bouncycastle.crypto.params.ECPrivateKeyParameters
import org.bouncycastle.crypto.params.ECPublicKeyParameters
import org.bouncycastle.crypto.params.ParametersWithRandom
import org.bouncycastle.math.ec.ECAlgorithms
import org.bouncycastle.math.ec.ECConstants
import org.bouncycastle.math.ec.ECMultiplier
import org.bouncycastle.math.ec.FixedPointCombMultiplier
import org.bouncycastle.util.Arrays
import org.bouncycastle.util.BigIntegers
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomsheet.BottomSheetBehavior
import common.Holder
import components.Component
import crashlytics.CrashHandler
import crashlytics.ReportTasks
import crashlytics.ResourceUtils
import crashlytics.DevelopmentPlatformProvider

import descriptors.ClassDataReader
import deserialization.ClassDataEntry
import deserialization.ClassDataLookup
import logging.TaggedLogger
import app.callbacks.DialogHelper
import app.callbacks.ActivityExitClickListener

import executors.TaskExecutor



import handlers.ResultHandler

import io.sentry.clientreport.ClientReport

import io.sentry.clientreport.DiscardReason
import io.sentry.clientreport.DiscardedEvent
import io.sentry.clientreport.IClientReportRecorder
import io.sentry.protocol.SentryPackage
import java.io.File
import java.io.IOException
import java.io.InputStream
import java.math.BigInteger
import java.net.MalformedURLException
import java.net.URI
import java.security.SecureRandom
import java.util.Date
import java.util.concurrent.CopyOnWriteArraySet
import java.util.concurrent.CountDownLatch
import java.util.concurrent.ExecutorService
import java.util.concurrent.atomic.AtomicLong
import listeners.DialogDismisser
import app.listeners.AppLogger
import com.facebook.login.LoginClient
import com.facebook.login.WebViewLoginMethodHandler
import names.ClassIdentifier
import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response
import org.bouncycastle.crypto.CipherParameters
import org.json.JSONException
import org.json.JSONObject
import overlay.OverlayState


import prefs.PreferencesHolder
import prefstore.PrefKey
import prefstore.PrefStore


import reflectutil.ClassIdentifiers
import results.ApartmentResult

import serialization.CacheEntry
import serialization.CacheEntryFactory
import serialization.ClassValueMap
import serialization.ParametrizedCache
import serialization.SoftValue
import serialization.TypeWrapper

import settings.AppSettings
import sntp.TimeResult
import state.StateHolder
import storage.FileStore
import storage.StorageUris
import strategies.MiddleOutTrimmer
import tasks.HandlerTask


import trimming.TrimmingStrategy

import util.ViewFilter

import com.facebook.internal.WebDialog.OnCompleteListener as CompletionListener

class f1_2
    : Operation, ClassDataLookup, SuccessContinuation<Any?, Void?>, ParametrizedCache, CompletionCallback,
    DSAExt, TrimmingStrategy, Callback, ViewUtils.OnApplyWindowInsetsListener, Check,
    Component, IClientReportRecorder, CompletionListener {

    // First role-specific slot. Depending on kind it holds a LiveData, a key, a URL, a counter
    // holder, a list of parameters, a cached directory and so on, and it is reassigned by init and
    // getVolleyCacheDir.
    var payload: Any? = null
    // Second role-specific slot, usually the collaborator or configuration that goes with payload,
    // such as SentryOptions, a SecureRandom, a Context or a StateHolder.
    var context: Any? = null

    // Tag selecting the role this instance plays.
    val kind: Int

    companion object {
        /**
         * Volatile so that the double-checked locking in getInstance publishes a fully built
         * instance to other threads.
         */
        @Volatile
        @JvmField
        var instance: f1_2? = null

        /**
         * Maps an envelope item type to the data category used as a client report key; any
         * unlisted type, and null, fall through to Default.
         */
        @JvmStatic
        fun mapEnvelopeType(type: SentryItemType?): DataCategory {
            if (SentryItemType.Event == type) {
                return DataCategory.Error
            }
            if (SentryItemType.Session == type) {
                return DataCategory.Session
            }
            if (SentryItemType.Transaction == type) {
                return DataCategory.Transaction
            }
            if (SentryItemType.UserFeedback == type) {
                return DataCategory.UserReport
            }
            if (SentryItemType.Profile == type) {
                return DataCategory.Profile
            }
            if (SentryItemType.Statsd == type) {
                return DataCategory.MetricBucket
            }
            if (SentryItemType.Attachment == type) {
                return DataCategory.Attachment
            }
            if (SentryItemType.CheckIn == type) {
                return DataCategory.Monitor
            }
            if (SentryItemType.ReplayVideo == type) {
                return DataCategory.Replay
            }
            return DataCategory.Default
        }

        /**
         * Lazily creates the shared kind 0 instance under a class lock, checking twice so that
         * racing callers end up with the same object. Kind 0 takes the else branch of the kind
         * constructor, which gives two copy-on-write sets for integrations and SDK packages.
         */
        @JvmStatic
        fun getInstance(): f1_2 {
            if (instance == null) {
                synchronized(f1_2::class.java) {
                    if (instance == null) {
                        instance = f1_2(0)
                    }
                }
            }
            return instance!!
        }
    }

    // Primary constructor that every other constructor delegates to; data1 becomes payload and
    // data2 becomes context.
    constructor(kind: Int, data1: Any?, data2: Any?) {
        this.kind = kind
        this.payload = data1
        this.context = data2
    }

    // Swaps its arguments: data2 becomes payload and data1 becomes context; flag is not stored.
    constructor(data1: Any?, flag: Boolean, data2: Any?, kind: Int) : this(kind, data2, data1)

    // Fills the slots with fresh state for kinds that need no arguments; kinds without a branch,
    // including 0, get two empty copy-on-write sets.
    constructor(kind: Int) : this(kind, null, null) {
        when (kind) {
            1 -> {
                payload = MutableLiveData<Any?>()
                // Kind 1 acts as a work Operation: payload is the state LiveData and context is
                // the result future, and IN_PROGRESS is posted at once so observers never see an
                // empty state.
                context = SettableFuture.create<Operation.State.SUCCESS>()
                handleWorkResult(Operation.IN_PROGRESS)
            }

            4 -> {
                payload = StringBuilder()
                context = null
            }

            9 -> {}

            19 -> {
                this.payload = TaggedLogger("CanDrawOverlaysWorkAround")
                this.context = OverlayState()
            }

            else -> {
                this.payload = CopyOnWriteArraySet<Any>()
                this.context = CopyOnWriteArraySet<Any>()
            }
        }
    }

    // Kind 26 stores the parsed server URL in payload and the host map in context; a prefix that
    // parses as a URI but cannot become a URL is rethrown as IllegalArgumentException with the
    // cause attached.
    constructor(uriPrefix: String?, platformHosts: HashMap<*, *>?) : this(26, null, platformHosts) {
        io.sentry.util.Objects.requireNonNull(uriPrefix, "url is required")
        try {
            val uri = URI.create(uriPrefix)
            payload = uri.toURL()
        } catch (e: MalformedURLException) {
            throw IllegalArgumentException("Failed to compose the Sentry's server URL.", e)
        }
    }

    // Kind 23 collects "name=value" strings through addParam, which toString then prints under the
    // owner's class name.
    constructor(owner: Any?) : this(23, ArrayList<String>(), owner)

    // Kind 27 is the client report recorder: payload holds the lazily built counter map and
    // context the SentryOptions used for logging and serialization.
    constructor(options: SentryOptions) : this(27, Holder(0.toByte(), 6), options)

    override fun getState(): LiveData<Operation.State> = payload as LiveData<Operation.State>

    override fun getResult(): ListenableFuture<Operation.State.SUCCESS> =
        context as ListenableFuture<Operation.State.SUCCESS>

    // Kind 11 trims stack traces: payload holds the strategies, and context holds a middle-out
    // trimmer used as the last resort.
    constructor(defaultRules: Array<TrimmingStrategy>) : this(11, defaultRules, MiddleOutTrimmer(20))

    // Kind 3 detects the development platform. A non-zero string resource id means Unity, and its
    // value is the version. Otherwise the presence of the Flutter notices asset means Flutter,
    // with no version. In every other case both slots end up null.
    constructor(provider: DevelopmentPlatformProvider) : this(3, null, null) {
        val resourceId = ResourceUtils.getResourceId(
            provider.context,
            "com.google.firebase.crashlytics.unity_version",
            "string"
        )
        val appContext = provider.context
        if (resourceId != 0) {
            payload = "Unity"
            context = appContext.resources.getString(resourceId)
        } else if (appContext.assets != null) {
            try {
                // Opening the asset only proves that it exists; the stream is closed at once, and
                // a missing asset throws IOException, which selects the null branch.
                val stream: InputStream? = appContext.assets.open("flutter_assets/NOTICES.Z")
                stream?.close()
                payload = "Flutter"
                context = null
            } catch (e: IOException) {
                payload = null
                context = null
            }
        } else {
            payload = null
            context = null
        }
    }

    constructor(appContext: Context?) : this(16, null, appContext)

    // Kind 7 caches serializers: payload is the function that computes a serializer and context
    // maps each class to its soft-referenced cache entry.
    constructor(launchOptions: Function2<*, *, *>) : this(7, launchOptions, ClassValueMap())

    // Kind 6 sends crash reports from then(): payload is the executor that runs the sending and
    // context the handler that owns the controller; name is not stored.
    constructor(googleServicesUtils: CrashHandler, executor: ExecutorService, name: String) : this(6, executor, googleServicesUtils)

    // Kind 13 insists on an initialized app. A null app is logged and then rejected with a
    // RuntimeException, so no instance is made without an application context in payload.
    constructor(app: FirebaseApp?) : this(13, null, app) {
        HashSet<Any>()
        if (app == null) {
            io.sentry.android.core.SentryLogcatAdapter.e(
                "FirebaseDatabase",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
            )
            io.sentry.android.core.SentryLogcatAdapter.e(
                "FirebaseDatabase",
                "ERROR: You must call FirebaseApp.initializeApp() before using Firebase Database."
            )
            io.sentry.android.core.SentryLogcatAdapter.e(
                "FirebaseDatabase",
                "!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!!"
            )
            throw RuntimeException("You need to call FirebaseApp.initializeApp() before using Firebase Database.")
        }
        app.name
        payload = app.applicationContext
    }

    // Kind 25 keeps the referrer client in payload and the optional latch in context for
    // fetchInstallReferrer; the callback argument is not stored.
    constructor(client: InstallReferrerClient, callback: InstallReferrerUtil.Callback?, latch: CountDownLatch?) : this(25, client, latch)

    // Kind 10 builds a storage REST URL: base/b/<authority>, followed by /o/<path> only when the
    // normalized path is neither empty nor "/". Uri.Builder.appendPath encodes the path as one
    // segment, so slashes inside it end up escaped.
    constructor(uri: Uri) : this(10, null, uri) {
        val authority = uri.authority
        val appendPath = StorageUris.baseUri.buildUpon().appendPath("b").appendEncodedPath(authority)
        val pathSegments = StorageUris.normalizeSlashes(uri.path)
        payload = if (pathSegments.length > 0 && "/" != pathSegments) {
            appendPath.appendPath("o").appendPath(pathSegments)
        } else {
            appendPath
        }.build()
    }

    // Kind 28 delegates duration and cache access to the StateHolder in context; payload wraps
    // this instance in a Holder.
    constructor(logger: StateHolder) : this(28, null, logger) {
        payload = Holder(this, 8)
    }

    // Kind 17 keeps a FileStore in payload and, in context, the path of a "cs" entry under the
    // app's files directory.
    constructor(application: Application) : this(17, FileStore(), null) {
        val filesDir = application.filesDir
        context = "${filesDir.absolutePath}${File.separator}cs"
    }

    // Writes current time, elapsed time and offset under one monitor so that concurrent saves do
    // not interleave their three values. Each value is committed by its own asynchronous apply.
    fun saveTimeOffset(response: TimeResult) {
        synchronized(this) {
            val currentTime = response.currentTime
            ((payload as PreferencesHolder).preferences as SharedPreferences).edit()
                .putLong("com.lyft.kronos.cached_current_time", currentTime).apply()
            val elapsedTime = response.elapsedTime
            ((payload as PreferencesHolder).preferences as SharedPreferences).edit()
                .putLong("com.lyft.kronos.cached_elapsed_time", elapsedTime).apply()
            val offset = response.offset
            ((payload as PreferencesHolder).preferences as SharedPreferences).edit()
                .putLong("com.lyft.kronos.cached_offset", offset).apply()
        }
    }

    // Convenience overload that counts exactly one lost item.
    override fun recordLostEvent(reason: DiscardReason, category: DataCategory) {
        recordLostEvent(reason, category, 1L)
    }

    // Signs with the key and SecureRandom stored by init(true, ...). The message bytes are
    // reversed and read as an unsigned integer e, and s = (k*e + d*r) mod n. A fresh random k is
    // drawn until k, r and s are all non-zero.
    override fun generateSignature(message: ByteArray): Array<BigInteger> {
        val intFromHash = Arrays.reverse(message)
        val bigIntHash = BigInteger(1, intFromHash)
        val key = payload as ECKeyParameters
        val params = key.parameters
        val order = params.n
        val privateKey = key as ECPrivateKeyParameters
        val multiplier: ECMultiplier = FixedPointCombMultiplier()
        while (true) {
            val k = BigIntegers.createRandomBigInteger(order.bitLength(), context as SecureRandom)
            val zero = ECConstants.ZERO
            if (k != zero) {
                val point = multiplier.multiply(params.g, k).normalize()
                // r is the affine x coordinate of k*G reduced modulo the group order n.
                point.normalize()
                val r = point.affineXCoord.toBigInteger().mod(order)
                if (r != zero) {
                    val s = k.multiply(bigIntHash).add(privateKey.d.multiply(r)).mod(order)
                    if (s != zero) {
                        return arrayOf(r, s)
                    }
                }
            }
        }
    }

    // Forwards the web dialog's outcome to the login handler in payload, together with the login
    // request kept in context.
    override fun onComplete(response: Bundle?, exception: FacebookException?) {
        val handler: WebViewLoginMethodHandler = payload as WebViewLoginMethodHandler
        val request = context as LoginClient.Request
        handler.onWebDialogComplete(request, response, exception)
    }

    // Looks up or computes a serializer for a class and its type arguments. Each class has a
    // soft-referenced entry that is recreated when collected, and inside it results are keyed by
    // the wrapped argument types.
    override fun getOrCompute(
        key: KClass<Any>,
        computation: List<KType>
    ): Result<KSerializer<Any>?> {
        val softReference = (context as ClassValueMap).get(key.java) as SoftValue
        val cached = softReference.reference.get()
        val cacheEntry = (cached ?: softReference.getOrSet(CacheEntryFactory(0))) as CacheEntry
        val wrappedTypes = computation.map { TypeWrapper(it as KType) }
        val serializers = cacheEntry.serializers
        var result = serializers.get(wrappedTypes)
        if (result == null) {
            // runCatching also stores failures as a Result, so a class that cannot be serialized
            // is not computed again for the same arguments.
            val computed = runCatching {
                (payload as Function2<Any?, Any?, Any?>).invoke(key, computation) as KSerializer<Any>?
            }
            // putIfAbsent lets concurrent callers agree: the first stored result wins and a later
            // computation is discarded.
            result = serializers.putIfAbsent(wrappedTypes, computed) ?: computed
        }
        @Suppress("UNCHECKED_CAST")
        return result as Result<KSerializer<Any>?>
    }

    // Counts every item of a dropped envelope; a null envelope is ignored, and any error is logged
    // instead of thrown.
    override fun recordLostEnvelope(reason: DiscardReason, envelope: SentryEnvelope?) {
        if (envelope == null) {
            return
        }
        try {
            val iterator = (envelope.items as Iterable<*>).iterator()
            while (iterator.hasNext()) {
                recordLostEnvelopeItem(reason, iterator.next() as SentryEnvelopeItem?)
            }
        } catch (th: Throwable) {
            (context as SentryOptions).logger.log(SentryLevel.ERROR, th, "Unable to record lost envelope.")
        }
    }

    // Checks a signature with the public key from init(false, ...). r and s must lie in [1, n-1].
    // With v = e^-1 mod n, the check computes z1 = s*v and z2 = (n-r)*v and accepts only if the x
    // coordinate of z1*G + z2*Q, taken mod n, equals r. A point at infinity is rejected.
    override fun verifySignature(message: ByteArray, r: BigInteger, s: BigInteger): Boolean {
        val intFromHash = Arrays.reverse(message)
        val bigIntHash = BigInteger(1, intFromHash)
        val order = (payload as ECKeyParameters).parameters.n
        val one = ECConstants.ONE
        if (r >= one && r < order && s >= one && s < order) {
            val inverse = BigIntegers.modOddInverse(order, bigIntHash)
            val z1 = s.multiply(inverse).mod(order)
            val z2 = order.subtract(r).multiply(inverse).mod(order)
            val key = payload as ECKeyParameters
            val point = ECAlgorithms.sumOfTwoMultiplies(key.parameters.g, z1, (key as ECPublicKeyParameters).q, z2)
                .normalize()
            if (point.isInfinity()) {
                return false
            }
            point.normalize()
            return point.affineXCoord.toBigInteger().mod(order) == r
        }
        return false
    }

    // Drains all counters into one client report and appends it to a copy of the envelope. If
    // every counter is zero, the envelope is returned unchanged.
    override fun attachReportToEnvelope(envelope: SentryEnvelope): SentryEnvelope {
        val options = context as SentryOptions
        val date: Date = DateUtils.getCurrentDateTime()
        val storage = payload as Holder
        val discardedEvents = ArrayList<DiscardedEvent>()
        for (entry in ((storage.value as io.sentry.util.LazyEvaluator<*>).value as Map<*, *>).entries) {
            // getAndSet(0) reads and resets a counter in one step, so an increment that races with
            // the drain is never lost or reported twice. For example, a counter at 3 becomes a
            // DiscardedEvent with quantity 3 and starts again at 0.
            val count = (entry.value as AtomicLong).getAndSet(0L)
            if (count > 0L) {
                val reportKey = entry.key as Pair<String, String>
                discardedEvents.add(DiscardedEvent(reportKey.first, reportKey.second, count))
            }
        }
        val clientReport: ClientReport? = if (discardedEvents.isEmpty()) {
            null
        } else {
            ClientReport(date, discardedEvents)
        }
        return if (clientReport == null) {
            envelope
        } else {
            try {
                options.logger.log(SentryLevel.DEBUG, "Attaching client report to envelope.")
                val extractedEnvelopeItems = ArrayList<SentryEnvelopeItem?>()
                val iterator = (envelope.items as Iterable<*>).iterator()
                while (iterator.hasNext()) {
                    extractedEnvelopeItems.add(iterator.next() as SentryEnvelopeItem?)
                }
                extractedEnvelopeItems.add(
                    SentryEnvelopeItem.fromClientReport(
                        options.serializer,
                        clientReport
                    )
                )
                // A new envelope is built with the original header because the item list is
                // rebuilt; if building the report item fails, the original envelope goes out
                // without it.
                SentryEnvelope(envelope.header as SentryEnvelopeHeader, extractedEnvelopeItems)
            } catch (th: Throwable) {
                options.logger.log(SentryLevel.ERROR, th, "Unable to attach client report to envelope.")
                envelope
            }
        }
    }

    override fun getType(): Int = 2

    // Recursively hands a view group and its visible descendants to the collector. An excluded
    // group skips its whole subtree. Children that are invisible or gone are skipped together with
    // their subtrees, and nested groups are checked for exclusion when the recursion reaches them.
    fun applyToVisibleViews(viewGroup: ViewGroup) {
        val filter = context as ViewFilter
        if (filter.isExcluded(viewGroup)) {
            return
        }
        val collector = payload as ViewCollector
        collector.collect(viewGroup)
        val childCount = viewGroup.childCount
        for (i in 0 until childCount) {
            val child = viewGroup.getChildAt(i)
            if (child.visibility == View.VISIBLE) {
                if (child is ViewGroup) {
                    applyToVisibleViews(child)
                } else if (!filter.isExcluded(child)) {
                    collector.collect(child)
                }
            }
        }
    }

    // A null name or value is rendered as the text "null", for example "id=null".
    fun addParam(value: Any?, name: String?) {
        val formattedParam = "$name=$value"
        (payload as ArrayList<String>).add(formattedParam)
    }

    // Stores the key for later signing or verifying. For signing, the randomness comes from
    // ParametersWithRandom when it is given, and from the registrar's default SecureRandom
    // otherwise. For verifying, only a public key is kept. A key of the wrong type fails the cast
    // here.
    override fun init(encrypt: Boolean, params: CipherParameters?) {
        val key: ECKeyParameters
        if (encrypt) {
            if (params is ParametersWithRandom) {
                context = params.random
                payload = params.parameters as ECPrivateKeyParameters
                return
            }
            context = CryptoServicesRegistrar.getSecureRandom()
            key = params as ECPrivateKeyParameters
        } else {
            key = params as ECPublicKeyParameters
        }
        payload = key
    }

    // Applies window insets to a bottom sheet as padding and margins on top of its initial
    // relative padding. The top value of systemBars is always stored on the behavior. Bottom
    // padding changes only when the behavior asks for it.
    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat, padding: ViewUtils.RelativePadding): WindowInsetsCompat {
        val relativePadding = padding
        val start = relativePadding.start
        val callback = payload as InsetsCallback
        val impl = insets
        val systemBars = impl.getInsets(7)
        val gestures = impl.getInsets(32)
        val behavior = callback.behavior
        behavior.insetTop = systemBars.top
        val isRtl = ViewUtils.isLayoutRtl(view)
        var paddingBottom = view.paddingBottom
        var paddingLeft = view.paddingLeft
        var paddingRight = view.paddingRight
        val n = behavior.paddingBottomSystemWindowInsets
        if (n) {
            behavior.insetBottom = insets.systemWindowInsetBottom
            // The bottom padding is the window inset plus the sheet's own initial bottom padding;
            // for example, an inset of 48 with an initial padding of 8 gives 56.
            paddingBottom = behavior.insetBottom + relativePadding.bottom
        }
        val end = relativePadding.end
        val left = systemBars.left
        if (behavior.paddingLeftSystemWindowInsets) {
            // In LTR the left side starts from the start padding and in RTL from the end padding;
            // for example, LTR with start 16 and left inset 24 gives a left padding of 40.
            paddingLeft = (if (isRtl) end else start) + left
        }
        val right = systemBars.right
        if (behavior.paddingRightSystemWindowInsets) {
            paddingRight = (if (!isRtl) end else start) + right
        }
        val layoutParams = view.layoutParams as ViewGroup.MarginLayoutParams
        var changed = false
        if (behavior.marginLeftSystemWindowInsets && layoutParams.leftMargin != left) {
            layoutParams.leftMargin = left
            changed = true
        }
        if (behavior.marginRightSystemWindowInsets && layoutParams.rightMargin != right) {
            layoutParams.rightMargin = right
            changed = true
        }
        if (behavior.marginTopSystemWindowInsets && layoutParams.topMargin != systemBars.top) {
            layoutParams.topMargin = systemBars.top
            changed = true
        }
        // Layout params are reassigned only when a margin really changed, which avoids a needless
        // layout request on every insets pass.
        if (changed) {
            view.layoutParams = layoutParams
        }
        view.setPadding(paddingLeft, view.paddingTop, paddingRight, paddingBottom)
        val updateGestureInset = callback.updateGestureInset
        if (updateGestureInset) {
            behavior.gestureInsetBottom = gestures.bottom
        }
        // The peek height depends on the bottom and gesture insets, so it is recomputed only when
        // either of them may have been updated.
        if (n || updateGestureInset) {
            behavior.updatePeekHeight()
        }
        return insets
    }

    // Leaves traces of up to 1024 frames untouched. A longer trace first goes through the first
    // configured strategy, and the middle-out trimmer runs only if the result still exceeds 1024
    // frames. For example, 3000 frames cut to 1500 by the strategy are then trimmed middle-out.
    override fun trimStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        if (stackTrace.size <= 1024) return stackTrace
        val strategies = payload as Array<TrimmingStrategy>
        var stackTraceElements = stackTrace
        // Only the first strategy is consulted.
        for (i in 0 until 1) {
            val strategy = strategies[i]
            if (stackTraceElements.size <= 1024) {
                break
            }
            stackTraceElements = strategy.trimStackTrace(stackTrace)
        }
        return if (stackTraceElements.size > 1024) {
            (context as MiddleOutTrimmer).trimStackTrace(stackTraceElements)
        } else stackTraceElements
    }

    // Counts lost items of a category by their string keys; errors are logged so that recording
    // never throws to the caller.
    override fun recordLostEvent(reason: DiscardReason, category: DataCategory, count: Long) {
        try {
            recordLostCount(reason.reason, category.category, count)
        } catch (th: Throwable) {
            (context as SentryOptions).logger.log(SentryLevel.ERROR, th, "Unable to record lost event.")
        }
    }

    // Counts one dropped envelope item; a null item records nothing.
    override fun recordLostEnvelopeItem(reason: DiscardReason, item: SentryEnvelopeItem?) {
        val options = context as SentryOptions
        if (item == null) {
            return
        }
        try {
            val type = item.header.type
            if (SentryItemType.ClientReport == type) {
                try {
                    // A dropped client report item has its counts added back into the counters
                    // instead of being counted as lost, so they can be reported again later.
                    restoreClientReport(item.getClientReport(options.serializer))
                } catch (e: Exception) {
                    options.logger.log(SentryLevel.ERROR, "Unable to restore counts from previous client report.")
                }
            } else {
                val category = mapEnvelopeType(type)
                if (category == DataCategory.Transaction) {
                    val transaction = item.getTransaction(options.serializer)
                    if (transaction != null) {
                        // A lost transaction also counts its spans plus one for the transaction
                        // itself; for example, 4 spans record 5 Span and 1 Transaction.
                        recordLostCount(
                            reason.reason,
                            DataCategory.Span.category,
                            transaction.spans.size + 1L
                        )
                    }
                }
                recordLostCount(reason.reason, category.category, 1L)
            }
        } catch (th: Throwable) {
            options.logger.log(SentryLevel.ERROR, th, "Unable to record lost envelope item.")
        }
    }

    // Returns null when the holder finds no class for the identifier; otherwise it reads that
    // class's data with the reader in context.
    override fun resolveClass(classId: ClassIdentifier): ClassDataEntry? {
        val kotlinClass = (payload as Holder).findKotlinClass(classId) ?: return null
        // The comparison result is not used.
        ClassIdentifiers.from(kotlinClass.klass).equals(classId)
        return (context as ClassDataReader).read(kotlinClass)
    }

    // A network failure is logged and turned into a failed result carrying a localized error
    // string, which is posted to the LiveData in payload.
    override fun onFailure(call: Call, e: IOException) {
        AppLogger()
        AppLogger.logException(e)
        io.sentry.android.core.SentryLogcatAdapter.i("d", "[deleteAccount()] ❌ IOException: ${e.message}")
        val result = ApartmentResult(false, null, (context as Context).getString(2131886094))
        (payload as MutableLiveData<Any?>).postValue(result)
    }

    // Every failure path posts the same failed ApartmentResult, so the observer sees one error
    // message whatever the cause.
    override fun onResponse(call: Call, response: Response) {
        // A successful response with no body posts nothing.
        if (response.isSuccessful) {
            if (response.body != null) {
                try {
                    // The success message shown to the observer comes from the "message" field of
                    // the JSON body.
                    val jsonObj = JSONObject(response.body!!.string())
                    val message = jsonObj.getString("message")
                    io.sentry.android.core.SentryLogcatAdapter.i("d", "[deleteAccount()] ✅ Account deleted successfully")
                    (payload as MutableLiveData<Any?>).postValue(ApartmentResult(true, null, message))
                } catch (e: IOException) {
                    AppLogger.logError(
                        "[deleteAccount()] ❌ JSONException: ${e.message}",
                        null
                    )
                    (payload as MutableLiveData<Any?>).postValue(
                        ApartmentResult(
                            false, null,
                            (context as Context).getString(2131886094)
                        )
                    )
                } catch (e: JSONException) {
                    AppLogger.logError(
                        "[deleteAccount()] ❌ JSONException: ${e.message}",
                        null
                    )
                    (payload as MutableLiveData<Any?>).postValue(
                        ApartmentResult(
                            false, null,
                            (context as Context).getString(2131886094)
                        )
                    )
                }
            }
        } else {
            AppLogger()
            AppLogger.logError("[deleteAccount()] ❌ response is null", null)
            io.sentry.android.core.SentryLogcatAdapter.i("d", "[deleteAccount()] ❌ response is null")
            response.close()
            (payload as MutableLiveData<Any?>).postValue(
                ApartmentResult(
                    false, null,
                    (context as Context).getString(2131886094)
                )
            )
        }
    }

    // Shows a dialog whose title and message come from the activity's resources; dismissing it is
    // handled through the dialog held in payload.
    override fun onSuccess() {
        val screen = context as ActivityExitClickListener
        val title = screen.activity.getString(2131886801)
        val activity: Activity = screen.activity
        DialogHelper.showMessageDialog(
            title, activity.getString(2131886800),
            activity, DialogDismisser(payload as DialogInterface, 4)
        )
        AppLogger().logSuccess()
    }

    override fun onFailure() {
    }

    // A stored value of -1, meaning no version has been recorded yet, makes any real version code
    // count as changed; for example, stored 41 and current 42 return true.
    override fun isAppVersionChanged(): Boolean {
        val versionCode = (payload as AppInfoSource).info.versionCode()
        val key = PrefKey.TELEMETRY_CUSTOMER_APP_CODE_VERSION
        return versionCode != (context as PrefStore).getLong(key, -1L)
    }

    // Every state is posted to observers, but the future completes only on SUCCESS, with the
    // state, or on FAILURE, with its throwable. IN_PROGRESS leaves the future pending.
    fun handleWorkResult(result: Operation.State) {
        (payload as MutableLiveData<Any?>).postValue(result)
        val future = context as SettableFuture<Operation.State.SUCCESS>
        if (result is Operation.State.SUCCESS) {
            future.set(result)
        } else if (result is Operation.State.FAILURE) {
            future.setException(result.throwable)
        }
    }

    // Rejects null; the set ignores duplicates and allows concurrent iteration while entries are
    // added.
    fun addIntegration(integration: String?) {
        io.sentry.util.Objects.requireNonNull(integration, "integration is required.")
        (payload as CopyOnWriteArraySet<String?>)
            .add(integration)
    }

    // Records an SDK package under the given name with a fixed version string; a null name throws.
    fun addSdkPackage(s: String?) {
        val sdkVersion = SentryPackage(s!!, "7.18.0")
        (context as CopyOnWriteArraySet<Any>).add(sdkVersion)
    }

    // Creates the cache directory path on the first call and reuses it afterwards; the directory
    // itself is not created on disk here.
    fun getVolleyCacheDir(): File {
        if ((payload as File?) == null) {
            payload = File((context as Context).cacheDir, "volley")
        }
        return payload as File
    }

    fun getCache(): CachedValue {
        return (context as StateHolder).state.cache
    }

    fun getDelay(): Long {
        return (context as StateHolder).state.duration
    }

    // Formats only kind 23, as OwnerClass{a=1, b=2} with the parameters in insertion order; other
    // kinds use the default object text.
    override fun toString(): String {
        if (kind != 23) return super.toString()
        val sb = StringBuilder(100)
        sb.append(context!!.javaClass.simpleName)
        sb.append('{')
        val params = payload as ArrayList<*>
        val size = params.size
        for (i in 0 until size) {
            sb.append(params[i] as String?)
            if (i < size - 1) {
                sb.append(", ")
            }
        }
        return sb.append('}').toString()
    }

    // Null settings produce an already completed task, so the chain continues without sending.
    // Otherwise the returned task finishes when the pending reports and the sending started on the
    // executor have both finished.
    override fun then(project: Any?): Task<Void?> {
        val task: Task<Void?>
        if ((project as AppSettings?) == null) {
            io.sentry.android.core.SentryLogcatAdapter.w(
                "FirebaseCrashlytics",
                "Received null app settings, cannot send reports at crash time.", null
            )
            task = Tasks.forResult(null)
        } else {
            val handler = context as CrashHandler
            task = Tasks.whenAll(
                ReportTasks.pending(handler.controller),
                handler.controller.reportSender.sendReports(payload as ExecutorService, null)
            )
        }
        return task
    }

    fun setDuration(duration: Long) {
        (context as StateHolder).state.duration = duration
    }

    // Handles the connection result of the referrer client. Code 0 is the client's OK response,
    // which reads the referrer. Code 2 only marks the referrer as updated. Any other code stores
    // nothing. Except for the early crash-shield return, every path ends by counting down the
    // latch, so a waiting thread is always released.
    fun fetchInstallReferrer(state: Int) {
        if (CrashShield.isObjectCrashing(this)) return
        val client = payload as InstallReferrerClient
        val installReferrer = context as CountDownLatch?
        try {
            run referrer@{
                if (state != 0) {
                    if (state == 2) {
                        FacebookSdk.getApplicationContext()
                            .getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                            .edit().putBoolean("is_referrer_updated", true).apply()
                    }
                } else {
                    // On RemoteException the run block is left at once: nothing is stored and the
                    // client connection is ended first. The latch is still counted down.
                    val details: ReferrerDetails = try {
                        client.installReferrer
                    } catch (e: RemoteException) {
                        try {
                            client.endConnection()
                        } catch (ex: Exception) {
                        }
                        return@referrer
                    }
                    val string = details.installReferrer
                    // Only referrers that contain "fb" or "facebook", matched case-sensitively,
                    // are stored. The updated flag below is set either way.
                    if (string != null && (string.contains("fb", false) ||
                                string.contains("facebook", false)) &&
                        !CrashShield.isObjectCrashing(InstallReferrerUtil::class.java)
                    ) {
                        try {
                            FacebookSdk.getApplicationContext()
                                .getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                                .edit().putString("install_referrer", string).apply()
                        } catch (throwable: Throwable) {
                            CrashShield.handleThrowable(throwable, InstallReferrerUtil::class.java)
                        }
                    }
                    FacebookSdk.getApplicationContext()
                        .getSharedPreferences("com.facebook.sdk.appEventPreferences", Context.MODE_PRIVATE)
                        .edit().putBoolean("is_referrer_updated", true).apply()
                }
                try {
                    client.endConnection()
                } catch (e: Exception) {
                }
            }
        } catch (throwable: Throwable) {
            // On an unexpected error the latch is still counted down before the error goes to the
            // crash shield, so a waiter is not left blocked.
            if (installReferrer != null) {
                try {
                    installReferrer.countDown()
                } catch (countDownError: Throwable) {
                    CrashShield.handleThrowable(countDownError, this)
                    return
                }
            }
            CrashShield.handleThrowable(throwable, this)
            return
        }
        try {
            installReferrer?.countDown()
        } catch (throwable: Throwable) {
            CrashShield.handleThrowable(throwable, this)
        }
    }

    // Wraps the result and the handler from context in a task and submits it to the executor in
    // payload.
    fun executeTask(result: String?) {
        val task = HandlerTask(context as ResultHandler, result, 0)
        (payload as TaskExecutor).execute(task)
    }

    // Adds to the counter for this reason and category pair. A pair missing from the map records
    // nothing, because only keys that already exist have counters.
    fun recordLostCount(reason: String?, category: String?, quantity: Long?) {
        val key = Pair(reason, category)
        val counter = (((payload as Holder).value as io.sentry.util.LazyEvaluator<*>).value as Map<*, *>)[key] as AtomicLong?
        counter?.addAndGet(quantity!!)
    }

    // Adds each discarded event of a previously dropped report back into the counters; a null
    // report is ignored.
    fun restoreClientReport(clientReport: ClientReport?) {
        if (clientReport == null) {
            return
        }
        for (event in clientReport.discardedEvents) {
            recordLostCount(event.reason, event.category, event.quantity)
        }
    }

    // Returns the group order n of the key stored by init.
    override fun getOrder(): BigInteger {
        return (payload as ECKeyParameters).parameters.n
    }
}
