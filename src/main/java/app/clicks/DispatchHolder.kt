/*
 * Adapts a single object to many callback interfaces, and `kind` selects what `target` holds and
 * how some callbacks behave. Each method casts `target` to the type it needs, so only the methods
 * that match the chosen target can be called on an instance. The image-cache methods work as a
 * chain: `computeCacheKey` builds a key, `findCachedBitmap` looks it up and checks that the bitmap
 * fits the request, and `newResult` wraps a hit as a result. The HTTP callbacks branch on `kind`
 * and move UI work onto the activity's UI thread. A `HandlerThread` target is started in the
 * constructor, used by `captureScreen` and stopped by `release`.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.clicks

import capture.CaptureListener
import capture.CaptureListenerRegistry
import capture.PixelCopyListener
import capture.ScreenCaptureResult
import capture.ScreenCapturer

import android.content.res.Resources
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Handler
import android.os.HandlerThread
import android.os.Looper
import android.view.MenuItem
import android.view.PixelCopy
import android.view.View
import android.view.Window

import com.TelleTor.TelleTor2.AutoPay.AutoPaySetup
import com.TelleTor.TelleTor2.TenantScreening.TenantScreeningPayment
import com.TelleTor.TelleTor2.ui.payments.activities.PaymentActivity
import com.TelleTor.TelleTor2.ui.payments.activities.ViewPaymentMethods
import com.android.volley.VolleyError
import com.google.android.material.appbar.CollapsingToolbarLayout

import io.sentry.android.core.SentryLogcatAdapter

import java.io.IOException
import java.io.UnsupportedEncodingException
import java.security.SecureRandom
import java.util.TreeMap
import java.util.WeakHashMap
import java.util.concurrent.CountDownLatch

import okhttp3.Call
import okhttp3.Callback
import okhttp3.Response

import org.bouncycastle.crypto.AsymmetricCipherKeyPair
import org.bouncycastle.crypto.AsymmetricCipherKeyPairGenerator
import org.bouncycastle.crypto.KeyGenerationParameters
import org.json.JSONException
import org.json.JSONObject

import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.core.util.ObjectsCompat

import measurement.NetworkResultHandler
import measurement.NetworkResultListener

import appcompat.ToolbarActionBar
import descriptors.AnnotationVisitor
import descriptors.ValueVisitor
import app.listeners.AppLogger
import app.listeners.TenantScreeningPaymentListener
import kotlin.reflect.jvm.internal.impl.resolve.constants.ClassLiteralValue
import decode.DecodeUtils
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import app.modes.ModeUtils
import app.network.callbacks.PaymentJsonUtils
import kotlin.reflect.jvm.internal.impl.descriptors.PackageFragmentProvider
import hardware.HardwareBitmaps
import header.ClassHeaderReader
import header.StringArrayVisitor
import intercept.RealInterceptorChain
import kotlin.reflect.jvm.internal.impl.load.java.lazy.descriptors.LazyJavaPackageFragment
import key.Keyer
import lifecycle.Releasable
import loader.EventListener
import loader.RealImageLoader
import logging.TaggedLogger
import kotlin.reflect.jvm.internal.impl.incremental.components.NoLookupLocation
import memory.MemoryCacheKey
import memory.MemoryCacheValue
import memory.WeakCacheEntry
import androidx.appcompat.view.menu.MenuBuilder
import androidx.room.migration.Migration
import kotlin.reflect.jvm.internal.impl.name.ClassId
import kotlin.reflect.jvm.internal.impl.name.Name
import org.bouncycastle.crypto.params.X25519PrivateKeyParameters
import tasks2.TaskRunnable
import policy.CachePolicies
import preferences.PreferencesStore
import kotlin.reflect.jvm.internal.impl.descriptors.runtime.structure.ReflectJavaClass
import request.ImageRequest
import request.RequestOptions
import request.SuccessResult
import runnables.ResponseTask
import size.PixelDimension
import size.Size
import store.InstanceStore
import tasks.ResponseRunnable
import util.Requests
import com.android.volley.Response.ErrorListener
import windows.WindowFinder
import app.ui.listeners.MultiTypeHandler
import app.wellador.DeletePaymentMethodListener


class DispatchHolder(val kind: Int, @JvmField var target: Any?) : Callback, AnnotationVisitor,
    OnApplyWindowInsetsListener,
    ScreenCapturer,
    MenuBuilder.Callback,
    AsymmetricCipherKeyPairGenerator,
    Releasable,
    NetworkResultListener,
    ErrorListener {

    /**
     * The extra argument is dropped, so this builds the same holder as the two-argument form.
     */
    constructor(kind: Int, target: Any?, extra: Any?) : this(kind, target)

    constructor(target: Any?, kind: Int) : this(kind, target)

    /**
     * The flag is ignored and the target starts as null, so a target must be assigned through the
     * public field before any method that casts it is called.
     */
    constructor(kind: Int, flag: Boolean) : this(kind, null)

    constructor(preferencesStore: PreferencesStore) : this(25, preferencesStore)

    /**
     * Picks a default target from `kind`: for example, kind 11 creates and starts a
     * `HandlerThread`, and any kind not listed gets an `InstanceStore`.
     */
    constructor(kind: Int
    ) : this(kind,
        when (kind) {
            5 -> HashMap<Any?, Any?>()
            6 -> WeakHashMap<Any?, Any?>()
            9 -> TaggedLogger("ViewUtil")
            // The thread is started here, so its looper exists by the time `captureScreen` builds
            // a Handler on it.
            11 -> HandlerThread("HardwareRenderer").also { it.start() }
            12 -> LinkedHashMap<Any?, Any?>()
            15 -> Handler(
                Looper.getMainLooper()
            )
            else -> InstanceStore()
        })

    companion object {
        // Turns a memory-cache hit into a success result, and reads the disk key and the sampled
        // flag from the cached extras, which `findCachedBitmap` relies on too.
        @JvmStatic
        fun newResult(
            chain: RealInterceptorChain?,
            request: ImageRequest,
            cacheKey: MemoryCacheKey,
            cacheValue: MemoryCacheValue
        ): SuccessResult {
            val resources: Resources = request.context.resources
            val drawable = BitmapDrawable(resources, cacheValue.bitmap)
            val extras = cacheValue.extras
            // Missing or wrongly typed extras fall back to a null key and to not sampled.
            val diskCacheKey = extras["coil#disk_cache_key"] as? String
            val isSampled = extras["coil#is_sampled"] as? Boolean ?: false
            // With no interceptor chain, the placeholder is reported as not cached.
            val isPlaceholderCached = chain != null && chain.isPlaceholderCached
            // 1 marks the memory cache as the data source.
            return SuccessResult(drawable, request, 1, cacheKey, diskCacheKey, isSampled, isPlaceholderCached)
        }
    }

    override fun visitClassLiteral(name: Name, value: ClassLiteralValue) {
    }

    override fun visitEnd() {

    }

    override fun visitAnnotation(
        name: Name,
        enumClassId: ClassId
    ): AnnotationVisitor? {
        return null
    }

    override fun captureScreen(
        screenCaptureResult: ScreenCaptureResult,
        viewHolder: View,

        position: Int,
        comparator: Int,
        forFragment: Float
    ): CountDownLatch? {


        // Needs a target that is a started `HandlerThread`, such as the one from the kind 11
        // constructor. The copy's completion callback runs on that thread, not on the caller's.
        val mDispatchHandler = Handler((target as HandlerThread).looper)

        // When the view has no window, nothing is captured and null is returned, so callers must
        // handle a missing latch.
        val window: Window? = WindowFinder.findWindow(viewHolder)
        if (window != null) {
            val latch = CountDownLatch(1)
            // The bitmap is the view size divided by the scale. For example, a 1080x1920 view with
            // `forFragment` 2.0 gives a 540x960 bitmap.
            val bitmap = Bitmap.createBitmap(
                (viewHolder.width / forFragment).toInt(),
                (viewHolder.height / forFragment).toInt(),
                Bitmap.Config.ARGB_8888
            )
            // The call returns at once. The listener gets the latch and so can signal when the
            // copy finishes, and callers wait on the returned latch.
            PixelCopy.request(
                window,
                bitmap,
                PixelCopyListener(screenCaptureResult, bitmap, position, forFragment, comparator, latch),
                mDispatchHandler
            )
            return latch
        }
        return null
    }


    override fun onApplyWindowInsets(
        v: View,
        insets: WindowInsetsCompat
    ): WindowInsetsCompat {

        // Needs a `CollapsingToolbarLayout` target.
        val layout = target as CollapsingToolbarLayout

        // Insets are stored only while the layout fits system windows; otherwise null is stored.
        val newInsets = if (ViewCompat.getFitsSystemWindows(layout)) insets else null
        // Relayout is requested only when the stored insets actually change, which avoids a layout
        // pass for every repeated dispatch.
        if (!ObjectsCompat.equals(layout.lastInsets, newInsets)) {
            layout.lastInsets = newInsets
            layout.requestLayout()
        }
        // Consuming the system window insets keeps them from being passed on to child views.
        return insets.consumeSystemWindowInsets()
    }

    /**
     * Must run before `generateKeyPair`, because it replaces the target with the random source
     * that the generator casts to `SecureRandom`.
     */
    override fun init(param: KeyGenerationParameters) {
        target = param.random
    }

    override fun generateKeyPair(): AsymmetricCipherKeyPair {

        // Each call draws a fresh X25519 private key from the stored random source and derives its
        // public key from it.
        val privateKey = X25519PrivateKeyParameters(target as SecureRandom)
        val publicKey = privateKey.generatePublicKey()
        return AsymmetricCipherKeyPair(
            publicKey, privateKey
        )
    }

    override fun visitEnum(
        name: Name,
        enumClassId: ClassId,
        enumEntryName: Name
    ) {
    }

    /**
     * Needs a `RealImageLoader` target. Returns null when no keyer gives a key, which means the
     * result must not be memory-cached.
     */
    fun computeCacheKey(data: ImageRequest, mappedData: Any,
                        options: RequestOptions, handler: EventListener): MemoryCacheKey? {
        // Find the first registered keyer for the data's type that returns a key.
        var baseCacheKey: String? = null
        // Keyers are tried in registration order. A keyer whose type matches but returns null does
        // not stop the search.
        for ((keyFactory, type) in (target as RealImageLoader).components.keyers) {
            if (type.isAssignableFrom(mappedData.javaClass)) {
                @Suppress("UNCHECKED_CAST")
                baseCacheKey = (keyFactory as Keyer<Any>).key(mappedData, options)
                if (baseCacheKey != null) {
                    break
                }
            }
        }

        // Return early if no key is returned.
        if (baseCacheKey == null) {
            return null
        }

        // Collect the memory cache keys of the request parameters.
        val extras = data.parameters.entries.mapNotNull { (k, v) -> v.memoryCacheKey?.let { k to it } }.toMap()

        // With no transformations and no keyed parameters, the key carries an empty extras map.
        if (data.transformations.isEmpty() && extras.isEmpty()) {
            return MemoryCacheKey(baseCacheKey, emptyMap<String, String>())
        }

        val extrasMap = extras.toMutableMap()
        // For example, two transformations add the keys `coil#transformation_0` and
        // `coil#transformation_1`, plus the size entry below.
        data.transformations.forEachIndexed { i, transformation ->
            extrasMap["coil#transformation_$i"] = transformation.cacheKey
        }
        if (data.transformations.isNotEmpty()) {
            // The requested size is kept only when transformations exist. `findCachedBitmap`
            // compares it exactly, because a transformed bitmap depends on the size it was built
            // for.
            extrasMap["coil#transformation_size"] = options.size.toString()
        }
        return MemoryCacheKey(baseCacheKey, extrasMap)
    }

    /**
     * Looks in the strong cache first and then in the weak cache, and returns a hit only when the
     * bitmap suits the requested size and scale.
     */
    fun findCachedBitmap(data: ImageRequest, cacheKey: MemoryCacheKey, size: Size, scale: Int): MemoryCacheValue? {

        // When the request's policy forbids memory-cache reads, lookup is skipped.
        if (!CachePolicies.readEnabled(data.memoryCachePolicy)) {
            return null
        }

        val memoryCache = (target as RealImageLoader).memoryCacheLazy.value


        var cached: MemoryCacheValue? = null
        if (memoryCache != null) {
            cached = memoryCache.strongMemoryCache.get(cacheKey)
            if (cached == null) {
                val weakCache = memoryCache.weakMemoryCache
                // The weak cache is locked for the whole read and clean-up, so that no other user
                // of that object changes its entries in the meantime.
                synchronized(weakCache) {
                    val entries = (weakCache.cache as LinkedHashMap<*, *>)[cacheKey] as ArrayList<*>?
                    if (entries != null) {
                        // The first entry whose bitmap has not been garbage-collected wins, and
                        // cleared references are skipped.
                        for (entry in entries) {
                            val bitmap = (entry as WeakCacheEntry).bitmap.get() as Bitmap?
                            val value = if (bitmap == null) null else MemoryCacheValue(bitmap, entry.extras)
                            if (value != null) {
                                cached = value
                                break
                            }
                        }
                        // Clean up cleared references every 10 lookups.
                        if (weakCache.operationsSinceCleanUp++ >= 10) {
                            weakCache.cleanUp()
                        }
                    }
                }
            }
        }

        if (cached == null) {
            return null
        }

        // Check that the returned bitmap is valid for the request.
        val bitmap = cached.bitmap
        val valid = run validity@{
            // A bitmap whose config can't be used for this request's hardware setting is rejected.
            // A null config is treated as ARGB_8888.
            if (!HardwareBitmaps.isConfigValidForHardware(data, bitmap.config ?: Bitmap.Config.ARGB_8888)) {
                return@validity false
            }
            val isSampled = cached.extras["coil#is_sampled"] as? Boolean ?: false
            if (size == Size.ORIGINAL) {
                // An original-size request accepts only a bitmap that was not downsampled.
                return@validity !isSampled
            }
            val transformationSize = cacheKey.extras["coil#transformation_size"] as String?
            if (transformationSize != null) {
                // A transformed bitmap is valid only when the size it was made for matches the
                // requested size exactly.
                return@validity transformationSize == size.toString()
            }
            val width = bitmap.width
            val height = bitmap.height
            // Dimensions without a pixel value count as unbounded.
            val widthDimension = size.width
            val dstWidth = if (widthDimension is PixelDimension) widthDimension.px else Int.MAX_VALUE
            val heightDimension = size.height
            val dstHeight = if (heightDimension is PixelDimension) heightDimension.px else Int.MAX_VALUE
            val multiplier = DecodeUtils.computeSizeMultiplier(width, height, dstWidth, dstHeight, scale)
            val allowInexactSize = Requests.allowInexactSize(data)
            if (allowInexactSize) {
                // The multiplier is capped at 1, so the bitmap is never scaled up. For example, a
                // 200x100 bitmap with a multiplier of 0.5 against a 100-pixel target width gives a
                // width difference of 0, which is accepted.
                val downsample = if (multiplier > 1.0) 1.0 else multiplier
                if (Math.abs(dstWidth - width * downsample) <= 1.0 || Math.abs(dstHeight - downsample * height) <= 1.0) {
                    return@validity true
                }
            } else if ((dstWidth == Int.MIN_VALUE || dstWidth == Int.MAX_VALUE || Math.abs(dstWidth - width) <= 1)
                && (dstHeight == Int.MIN_VALUE || dstHeight == Int.MAX_VALUE || Math.abs(dstHeight - height) <= 1)) {
                return@validity true
            }
            // As a last check, the bitmap is rejected when it would need scaling in exact mode, or
            // when it was sampled and would need scaling up.
            !(multiplier != 1.0 && !allowInexactSize || multiplier > 1.0 && isSampled)
        }

        return if (valid) cached else null

    }

    override fun onNetworkResult(
        url: String?,
        certificateInputStream: Int,
        ex: IOException?,
        body: ByteArray?,
        headers: Map<String?, String?>?
    ) {
        // Passes the call unchanged to a `NetworkResultHandler` target.
        return (target as NetworkResultHandler).onNetworkResult(
            url, certificateInputStream, ex, body, headers
        )
    }

    fun addListener(data: CaptureListener) {
        val registry = target as CaptureListenerRegistry
        // Locks on the registry itself, so the add is excluded from any other code that
        // synchronizes on the same object.
        synchronized(registry) {
            registry.listeners.add(data)
        }
    }

    override fun onMenuModeChange(menu: MenuBuilder) {
        val actionBar = target as ToolbarActionBar
        // When the overflow menu is showing, the change is reported as the panel closing.
        // Otherwise the panel is prepared and opened only if preparation succeeds.
        val overflowMenuShowing = actionBar.decorToolbar.toolbar.isOverflowMenuShowing
        val callback = actionBar.windowCallback
        // 108 is the support action bar feature, 0 the options panel.
        if (overflowMenuShowing) {
            callback.onPanelClosed(108, menu)
        } else {
            if (callback.onPreparePanel(
                    0,
                    null, menu
                )
            ) {
                callback.onMenuOpened(108, menu)
            }
        }
    }

    override fun onMenuItemSelected(menu: MenuBuilder, item: MenuItem): Boolean {
        return false
    }

    /**
     * Stores migrations as start version to end version to migration. For example, 1→2 and 1→3
     * both sit under key 1, ordered by end version.
     */
    fun addMigrations(vararg migrations: Migration) {
        for (migration in migrations) {
            val start = migration.startVersion
            @Suppress("UNCHECKED_CAST")
            val migrationsByStart = target as LinkedHashMap<Int, TreeMap<Int, Migration>>
            val targetMap = migrationsByStart.getOrPut(start) { TreeMap() }
            val end = migration.endVersion
            // A second migration with the same start and end replaces the first and logs a
            // warning.
            if (targetMap.containsKey(end)) {
                SentryLogcatAdapter.w("ROOM", "Overriding migration " + targetMap[end] + " with " + migration)
            }
            targetMap[end] = migration
        }
    }

    override fun onFailure(call: Call, e: IOException) {

        // Dispatches on `kind`. Each branch casts `target` to a different listener type, so `kind`
        // and target must have been paired correctly.
        when (kind) {

            0 -> {
                AppLogger.logException(e)

                val linkActivity = (target as PlaidLinkTokenCallback).activity
                // The hide is posted to the UI thread because HTTP callbacks don't arrive on it.
                linkActivity.runOnUiThread { linkActivity.loadingView.setVisibility(View.INVISIBLE) }

            }
            19 -> {
                (target as PaymentMethodSaveListener).entry.runOnUiThread(FailureRunnable(
                    this,
                    0
                ))
            }
            else -> {
                (target as DeletePaymentMethodListener).callback.onFailure()
            }

        }

    }

    /**
     * Branches on `kind` in the same way as `onFailure`. In the first two branches the response is
     * handed to a posted task, which then owns it and must read and close it.
     */
    override fun onResponse(call: Call, response: Response) {

        when (kind) {

            0 -> {
                AppLogger.logDebug(
                    "onResponse: request responded in " + DispatchHolder::class.java.simpleName
                )

                (target as PlaidLinkTokenCallback).activity.runOnUiThread(ResponseRunnable(
                    25,
                    this,
                    response
                ))
            }
            19 -> {
                (target as PaymentMethodSaveListener).entry.runOnUiThread(ResponseTask(
                    6,
                    this,
                    response
                ))
            }
            else -> {
                // The status is read before closing, because the body is not needed in this
                // branch.
                val successful = response.isSuccessful
                response.close()
                if (successful) {
                    val callback = (target as DeletePaymentMethodListener).callback
                    // The nested callback's `kind` decides whether to update a payment list in
                    // place or to show a dialog.
                    when (callback.kind) {

                        14 -> {
                            val paymentCallback = callback.target as TaskRunnable
                            val holder = (paymentCallback.target as MultiTypeHandler).target as PlaidAccessTokenCallback
                            holder.activity.runOnUiThread {
                                // Removes the item at the index currently selected in the
                                // activity, then refreshes the list and clears the stored method
                                // id.
                                val pos = holder.activity.selectedIndex
                                holder.activity.paymentMethods.removeAt(pos)
                                val activity: PaymentActivity = holder.activity
                                activity.updatePaymentMethodList(activity.paymentMethods)
                                holder.activity.methodID = ""
                            }
                        }
                        else -> {

                            val a = callback.target as ViewPaymentMethods
                            a.databaseFunctions.showDialog(
                                a,
                                false,
                                false,
                                "",
                                "",
                                null
                            )
                        }
                    }
                } else {
                    (target as DeletePaymentMethodListener).callback.onFailure()
                }
            }

        }

    }

    /**
     * Needs a `TenantScreeningPaymentListener` target whose payment is a `TenantScreeningPayment`.
     */
    override fun onErrorResponse(error: VolleyError?) {

        val request = target as TenantScreeningPaymentListener
        (request.payment as TenantScreeningPayment).payButton.isEnabled = true

        // The current time in milliseconds, as a string, is stored on the screen before the error
        // is shown.
        val g = System.currentTimeMillis().toString()
        val screening = request.payment as TenantScreeningPayment
        screening.timestamp = g

        try {

            if (error != null) {
                val networkResponse = error.networkResponse
                if (networkResponse != null) {
                    val body = networkResponse.data
                    if (body != null) {
                        // The error body is decoded as UTF-8 JSON, and its `message` field becomes
                        // the dialog text. A body that is not JSON, or that has no such field,
                        // raises `JSONException` and falls through to the catch below.
                        val message = JSONObject(
                            String(
                                body,
                                charset("UTF-8")
                            )
                        ).getString("message")

                        screening.logger.showDialog(
                            screening,
                            true,
                            false,
                            screening.getString(2131886839),
                            message,
                            null
                        )
                        return
                    }
                }
            }

            // Shown when there is no error, no network response or no body, using a fixed string
            // resource.
            screening.logger.showDialog(
                screening,
                true,
                false,
                screening.getString(2131886839),
                screening.getString(2131888624),
                null
            )

        } catch (e: UnsupportedEncodingException) {

            screening.logger.showDialog(
                screening,
                true,
                false,
                screening.getString(2131886839),
                screening.getString(2131888624),
                null
            )
            e.printStackTrace()
            AppLogger()
            AppLogger.logException(e)

        } catch (e: JSONException) {
            // The JSON failure path shows a different string resource from the no-body and
            // encoding paths.
            PaymentJsonUtils.logAndReport(e, e)
            screening.logger.showDialog(
                screening,
                true,
                false,
                screening.getString(2131886839),
                screening.getString(2131888625),
                null
            )
        }
    }

    override fun visitConstant(name: Name, value: Any?) {
        // Fills a `ClassHeaderReader` target from named annotation constants, and ignores any
        // other names.
        val reader = target as ClassHeaderReader
        when (name.asString()) {
            "version" -> {
                // A value that is not an int array leaves the earlier version unchanged.
                reader.versionArray =
                    value as? IntArray ?: return
            }
            "multifileClassName" -> {
                // A value that is not a string sets the name to null.
                reader.multifileClassName = value as? String
            }
        }
    }

    override fun visitCollection(name: Name): ValueVisitor? {
        // Returns a string-array visitor in mode 0 or mode 1 for known array names. Null tells the
        // caller to skip that collection.
        return when (name.asString()) {
            "data", "filePartClassNames" -> {

                StringArrayVisitor(this, 0)
            }
            "strings" -> {

                StringArrayVisitor(this, 1)
            }
            else -> {
                null
            }
        }
    }

    fun handleAutoPayAction(id: Int) {
        val setup = target as AutoPaySetup
        // Maps the index from `ModeUtils` to an action. Index 3 saves instead of selecting, and an
        // index outside 0 to 5 does nothing.
        when (ModeUtils.indexOf(id)) {
            0 ->
                setup.selectDayOption(1, true)
            1 ->
                setup.selectDayOption(2, true)
            2 ->
                setup.selectDayOption(3, true)
            3 -> {
                AutoPaySetup.saveAutoPay(setup)
            }
            4 ->
                setup.selectDayOption(6, true)
            5 ->
                setup.selectDayOption(5, false)
        }

    }

    /**
     * Resolves nested classes recursively. For a class C inside B inside A, A is found through its
     * package fragment, then B in A's inner classes, then C in B's.
     */
    fun resolveClassDescriptor(javaClass: ReflectJavaClass): ClassDescriptor? {
        val classFqName = javaClass.fqName
        val declaringClass = javaClass.element.declaringClass
        val outerClass = if (declaringClass == null) null else ReflectJavaClass(declaringClass)

        if (outerClass == null) {
            // Only the first package fragment for the parent name is searched.
            val fileClass = (target as PackageFragmentProvider).getPackageFragments(
                classFqName.parent()
            ).firstOrNull() as LazyJavaPackageFragment?
            if (fileClass != null) {
                return fileClass.getMemberScope().getContributedClassifier(
                    Name.identifier(javaClass.element.simpleName), NoLookupLocation.FROM_JAVA_LOADER
                ) as? ClassDescriptor
            }
            return null
        }
        // If any outer class can't be resolved, the result is null.
        val outerClassDescriptor = resolveClassDescriptor(outerClass)
        return outerClassDescriptor?.unsubstitutedInnerClassesScope
            ?.getContributedClassifier(Name.identifier(javaClass.element.simpleName), NoLookupLocation.FROM_JAVA_LOADER) as? ClassDescriptor
    }

    /**
     * Needs a `HandlerThread` target. `quitSafely` lets messages already due finish before the
     * looper stops, after which `captureScreen` must not be called.
     */
    override fun release() {
        (target as HandlerThread).quitSafely()
    }
}
