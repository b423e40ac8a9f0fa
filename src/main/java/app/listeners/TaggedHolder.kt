/*
 * Packs many unrelated small roles into one class: each constructor sets an integer kind and puts
 * its state in two untyped slots, first and second, and each method casts those slots to the types
 * its role expects. A method therefore works on an instance built by the matching constructor; on
 * any other it fails with a ClassCastException or NullPointerException. The roles include a bitmap
 * cache that sends oversized entries to a weak cache, a hit-test node tree for pointer events, an
 * edit-command applier, a lock-guarded map of work tokens, a percentage sampler, a lazily computed
 * byte array, resource string lookup, and several task and network callbacks.
 */
package app.listeners

import android.app.Activity
import android.content.Context
import android.content.res.Resources
import android.graphics.Bitmap
import android.net.Uri
import android.util.Pair
import com.TelleTor.TelleTor2.R

import binding.BindingSource
import binding.CachedBinding
import callbacks.ResultCallback
import app.network.callbacks.PricedVerificationCallback
import collection.LongKeyMap
import androidx.collection.SimpleArrayMap
import config.SettingsSource
import crash.Controller
import crash.StartupTask
import editing.EditBuffer
import editing.EditCommand
import editing.FieldValue
import event.InternalEvent
import inject.Binding
import inject.BindingKey
import inject.Provider
import inject.Resolver
import input.HitNode
import layout.Coordinates
import internallogging.DefaultLogger
import corelogging.CoreLogger
import logapi.LogTarget
import memory.BoundedLruCache
import memory.CacheKey
import memory.CachedValue
import memory.SizedValue
import memory.StrongMemoryCache
import pointer.NodeTree
import range.RangePacker
import replay.ReplayPropertiesProvider
import requests.PendingRequests
import sampling.RandomSupplier
import sampling.RateHolder
import settings.AppSettings
import support.ValueFactory
import text.SelectionRange
import text.StyledText
import androidx.work.impl.StartStopToken
import ui.ModifierNode
import util.Utils
import vector.ObjectVector
import weakref.WeakMemoryCache
import work.Box
import androidx.work.impl.model.WorkGenerationalId

import com.android.volley.NetworkError
import com.android.volley.Response
import com.android.volley.ServerError
import com.android.volley.TimeoutError
import com.android.volley.VolleyError
import com.solraren.proto.replayproperties.v1.ReplayPropertiesV1.ReplayProperties
import com.google.android.gms.common.internal.Preconditions
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

import io.sentry.android.core.SentryLogcatAdapter
import io.sentry.internal.debugmeta.c_2

import java.nio.charset.StandardCharsets
import java.security.SecureRandom
import java.util.concurrent.Callable
import java.util.concurrent.ExecutorService

import org.json.JSONObject

/**
 * Implements several listener and cache interfaces at once; which of them work depends on what the
 * constructor stored in first and second.
 */
class TaggedHolder : Response.ErrorListener, SuccessContinuation<Any?, Any?>, StrongMemoryCache, Resolver,
    Continuation<Any?, Any?>, ResultCallback {
    /**
     * Read by the Context constructor and toString; the other methods rely on the slot contents
     * instead.
     */
    @JvmField
    val kind: Int
    /**
     * Its type depends on the constructor, for example a lock object, a weak cache, a package
     * name, a FieldValue or a callback.
     */
    @JvmField
    var first: Any? = null
    @JvmField
    var second: Any? = null

    constructor(kind: Int) {
        this.kind = kind
    }

    /**
     * Stores slot in second and handler in first, the reverse of the parameter order.
     */
    constructor(kind: Int, slot: Any?, handler: Any?) {
        this.kind = kind
        this.second = slot
        this.first = handler
    }

    /**
     * The flag is not stored; with kind 2 this builds the item/next chain that toString prints.
     */
    constructor(item: Any?, flag: Boolean, next: Any?, kind: Int) {
        this.kind = kind
        this.first = item
        this.second = next
    }

    /**
     * Kind 14 keeps the Resources and a package name for getString; any other kind keeps the
     * context and a lazy value built by ValueFactory.
     */
    constructor(context: Context, kind: Int) {
        this.kind = kind
        when (kind) {
            14 -> {
                Preconditions.checkNotNull(context)
                val resources = context.resources
                second = resources
                // The package name is read from a fixed resource id so getString can later resolve
                // names within that package.
                first = resources.getResourcePackageName(2131886914)
            }
            else -> {
                first = context
                // The lazy delegate defers the ValueFactory work until its value is first read.
                second = lazy(ValueFactory(this, 12))
            }
        }
    }

    // kind = 3
    constructor(compositionParser: SettingsSource, internalLogger: CoreLogger) {
        kind = 3
        this.first = compositionParser
        this.second = internalLogger
    }

    // kind = 1
    constructor() {
        kind = 1
        // This plain object is the monitor for contains, remove, removeAll and tokenFor.
        first = Any()

        // Insertion order of this map fixes the order of the list removeAll returns.
        second = LinkedHashMap<WorkGenerationalId, StartStopToken>()
    }

    // kind = 8
    constructor(mass: Float) {
        kind = 8
        // RateHolder with tag 0 carries the percentage that clampedRate bounds; sample casts the
        // lazy value to SecureRandom when it first rolls.
        first = RateHolder(mass, 0)
        second = lazy(RandomSupplier.instance)
    }
    // kind = 16
    constructor(callable: Callable<*>) {
        kind = 16
        // first stays null until get() calls the callable and caches its bytes.
        this.second = callable
    }
    // kind = 17
    constructor(args: ArrayList<Int>, values: ArrayList<Float>) {
        kind = 17
        // The loop indexes values with the same size, so values must be at least as long as args
        // or it throws.
        val size = args.size
        this.first = IntArray(size)
        this.second = FloatArray(size)
        for (i in 0..< size) {
            (this.first as IntArray)[i] = args[i]
            (this.second as FloatArray)[i] = values[i]
        }
    }
    // kind = 17
    constructor(r1: Int, g: Int, b: Int) {
        kind = 17
        this.first = intArrayOf(r1, g, b)
        // Three ints paired with stops 0, 0.5 and 1.
        this.second = floatArrayOf(0f ,0.5f, 1f)
    }
    // kind = 17
    constructor(r1: Int, g: Int) {
        kind = 17
        this.first = intArrayOf(r1, g)
        // Two ints paired with stops 0 and 1.
        this.second = floatArrayOf(0f, 1f)
    }

    // kind = 19
    constructor(coordinates: Coordinates) {
        kind = 19
        this.first = coordinates
        // Root node whose children addNodePath fills and dispatch walks.
        this.second = NodeTree(18)
    }

    // kind = 9
    constructor(maxSize: Int, weakCache: WeakMemoryCache) {
        kind = 9
        this.first = weakCache
        // Entries that fit go to this bounded cache; set sends oversized bitmaps to the weak cache
        // in first.
        this.second = BoundedLruCache(maxSize, this)
    }

    override fun get(key: CacheKey): CachedValue? {
        // Looks only in the LRU cache and rewraps the entry without its size; a miss returns null.
        val e1 = (second as BoundedLruCache).get(key) as SizedValue?
        return if (e1 == null) null else CachedValue(e1.bitmap, e1.extras)
    }

    /**
     * Synchronized on this instance; the properties are taken at the current time and their user
     * id, project id and session number become query parameters beside a fixed recording type.
     */
    @Synchronized
    fun replayUrl(): String {
        val provider = second as ReplayPropertiesProvider
        val replayProperties: ReplayProperties =
            provider.propertiesAt(System.currentTimeMillis())
        val builder = Uri.parse("https://app.solraren.com/quick-playback/index.html")
            .buildUpon()
        builder.appendQueryParameter("uu", replayProperties.getUserId())
        builder.appendQueryParameter("recordingType", "cs")
        builder.appendQueryParameter("pid", replayProperties.getProjectId().toString())
        builder.appendQueryParameter("sn", replayProperties.getSessionNumber().toString())
        return builder.build().toString()
    }

    // Reuses matching child nodes until the first mismatch, then appends new ones.
    fun addNodePath(entries: List<*>, pointerId: Long) {
        // Example: with an existing path A>B and entries [A, C, D], A is reused and marked kept,
        // then C is added under A and D under C.
        var parent = second as NodeTree
        val size = entries.size
        var merging = true
        for (i in 0 until size) {
            val node = entries[i] as ModifierNode
            if (merging) {
                val children = parent.children as ObjectVector
                val count = children.count
                var match: HitNode? = null
                if (count > 0) {
                    val items = children.items
                    var j = 0
                    do {
                        val candidate = items[j]
                        if ((candidate as HitNode).node == node) {
                            match = candidate
                            break
                        }
                    } while (++j < count)
                }
                if (match != null) {
                    // A reused node is marked kept and records the pointer id at every level the
                    // path passes.
                    match.keep = true
                    match.pointerIds.add(pointerId)
                    parent = match
                    continue
                }
                // Once a level fails to match, merging stays false, so every deeper entry becomes
                // a new node even if a matching child exists there.
                merging = false
            }
            val child = HitNode(node)
            child.pointerIds.add(pointerId)
            (parent.children as ObjectVector).add(child)
            parent = child
        }
    }

    /**
     * Applies each command in order to the buffer in second, then snapshots the buffer as a
     * FieldValue stored in first, which the next call reads for its previous selection.
     */
    fun applyEdits(entries: List<*>): FieldValue {
        var failed: EditCommand? = null
        try {
            val size = entries.size
            for (i in 0 until size) {
                val edit = entries[i] as EditCommand
                // Recorded before applying so the catch block can mark the command that threw.
                failed = edit
                edit.applyTo(second as EditBuffer)
            }
        } catch (e: Exception) {
            val m = StringBuilder()
            val length = (second as EditBuffer).gapBuffer.length()
            val composition = (second as EditBuffer).composition().toString()
            val buffer = second as EditBuffer
            // The message lists the buffer length, composition and selection, then the whole batch
            // with " > " before the failing command; the original exception is kept as cause.
            m.append("Error while applying EditCommand batch to buffer (length=" + length +
                    ", composition=" + composition + ", selection=" +
                    SelectionRange.format(RangePacker.pack(buffer.selectionStart, buffer.selectionEnd)) + "):")
            m.append('\n')
            val failedEdit = failed
            entries.joinTo(m, "\n") { edit ->
                (if (edit === failedEdit) " > " else "   ") + edit
            }
            throw RuntimeException(m.toString(), e)
        }
        val text = StyledText(6, (second as EditBuffer).gapBuffer.toString(), null)
        val buffer = second as EditBuffer
        val range = RangePacker.pack(buffer.selectionStart, buffer.selectionEnd)
        val boxed = SelectionRange(range)
        var kept: SelectionRange? = null
        // A non-collapsed previous selection keeps the buffer selection as packed; otherwise it is
        // repacked as (min, max), so start 5, end 2 becomes 2..5.
        if (!SelectionRange.isCollapsed((first as FieldValue).selection)) {
            kept = boxed
        }
        val selection = if (kept != null) kept.packed
        else RangePacker.pack(SelectionRange.min(range), SelectionRange.max(range))
        val p = FieldValue(text, selection, (second as EditBuffer).composition())
        first = p
        return p
    }

    /**
     * Map access synchronizes on the object in first, so the no-argument constructor must have
     * been used.
     */
    fun contains(id: WorkGenerationalId): Boolean {
        var a_ : Boolean
        synchronized(first!!) {
            a_ = (second as LinkedHashMap<WorkGenerationalId, StartStopToken>).containsKey(id)
        }
        return a_
    }

    /**
     * A bitmap larger than the LRU max goes to the weak cache, and any strong entry under the same
     * key is removed so get cannot return the old bitmap.
     */
    override fun set(id: CacheKey, some: Bitmap, slot: Map<String, Any>) {
        val size: Int = Utils.allocationSize(some)
        val lruCache = second as BoundedLruCache
        if (size <= lruCache.maxSize()) {
            lruCache.put(id, SizedValue(some, slot, size))
        } else {
            lruCache.remove(id)
            (first as WeakMemoryCache).set(id, some, slot, size)
        }
    }

    /**
     * Forwards the result together with the object in second to the callback in first.
     */
    override fun onSuccess(result: Boolean?) {
        (first as PricedVerificationCallback).onResult(result, second as c_2)
    }

    /**
     * The no-argument success reports a null result.
     */
    override fun onSuccess() = onSuccess(null)

    /**
     * Builds the hit cache from the event's changes; if nothing changed no child is visited.
     * Otherwise every top-level child gets dispatch, then every child gets dispatchFinal, then
     * cleanUp runs, and the result is true if any call in either pass returned true.
     */
    fun dispatch(event: InternalEvent, isInBounds: Boolean): Boolean {
        val root = second as NodeTree
        val changed = root.buildCache(event.changes as LongKeyMap<*>, first as Coordinates, event, isInBounds)
        if (!changed) {
            return false
        }
        val children = root.children as ObjectVector
        val count = children.count
        var dispatched = false
        if (count > 0) {
            val items = children.items
            var i = 0
            do {
                // The call sits before || so every child is visited even after one has returned
                // true.
                dispatched = (items[i] as HitNode).dispatch(event, isInBounds) || dispatched
            } while (++i < count)
        }
        // Re-read so the final pass sees the child list as it stands after the first pass.
        val finalCount = children.count
        var finished = false
        if (finalCount > 0) {
            val items = children.items
            var i = 0
            do {
                finished = (items[i] as HitNode).dispatchFinal(event) || finished
            } while (++i < finalCount)
        }
        root.cleanUp(event)
        return finished || dispatched
    }

    /**
     * Level 40 or higher clears the cache; levels 10 to 19 trim it to half of size(), e.g. 8 down
     * to 4; any other level, such as 25, leaves it unchanged.
     */
    override fun trimMemory(n: Int) {
        val cache = second as BoundedLruCache
        if (n >= 40) {
            cache.evictAll()
        } else if (n in 10..19) {
            cache.trimToSize(cache.size() / 2)
        }
    }

    @Throws(Exception::class)
    fun get(): ByteArray {
        if (first as ByteArray? == null) {
            val callable = second as Callable<*>?
            if (callable != null) {
                first = callable.call() as ByteArray?
            }
        }
        val bytes = first as ByteArray?
        return bytes ?: ByteArray(0)
    }

    /**
     * Bounds the rate to 0..100, logging a RateHolder with the bad value and tag 1 when below or
     * tag 2 when above; e.g. -5 becomes 0 and 150 becomes 100.
     */
    fun clampedRate(): Float {
        var maxAge = (first as RateHolder).value
        val target = LogTarget.USER
        if (maxAge < 0.0f) {
            Utils.log(DefaultLogger.instance, 4, target, RateHolder(maxAge, 1), null, false, 56)
            maxAge = 0.0f
        } else if (maxAge > 100.0f) {
            Utils.log(DefaultLogger.instance, 4, target, RateHolder(maxAge, 2), null, false, 56)
            maxAge = 100.0f
        }
        return maxAge
    }

    /**
     * Reuses the given binding when it is a CachedBinding from the same source with a target;
     * otherwise a fresh binding is looked up by the source's key, so null or foreign input yields
     * a new object.
     */
    override fun resolve(data: Binding?): Binding {
        val p1 = if (data is CachedBinding) data else null
        val p0 = first as BindingSource
        if (p1 != null && p1.owner === p0 && p1.target != null) {
            return p1
        }
        val e = p0.spec.key as BindingKey
        val b = (second as Provider).lookup(e)
        val c = CachedBinding()
        c.owner = p0
        c.target = b
        return c
    }

    fun getString(key: String?): String? {
        val packageName = first as String
        val res = second as Resources
        val resId = res.getIdentifier(
            key, "string", packageName
        )
        // getIdentifier returns 0 for an unknown name, which becomes null here.
        if (resId == 0) {
            return null
        } else {
            return res.getString(resId)
        }
    }

    /**
     * Returns null when no token is stored for the id.
     */
    fun remove(id: WorkGenerationalId): StartStopToken? {
        var b_ : StartStopToken?
        synchronized(first!!) {
            b_ = (second as LinkedHashMap<WorkGenerationalId, StartStopToken>).remove(id)
        }
        return b_
    }

    fun removeAll(workSpecId: String): List<StartStopToken> {
        var list: List<StartStopToken>
        synchronized(first!!) {
            val map = second as LinkedHashMap<WorkGenerationalId, StartStopToken>
            // Matches go into a separate map first because removing from the map while iterating
            // it would throw ConcurrentModificationException.
            val value: MutableMap<WorkGenerationalId, StartStopToken> = LinkedHashMap()
            for ((key, value1) in map) {
                if (key.workSpecId == workSpecId) {
                    value[key] = value1
                }
            }
            for (key in value.keys) {
                (second as LinkedHashMap<WorkGenerationalId, StartStopToken>).remove(key)
            }
            // Tokens come back in insertion order; no match gives an empty list.
            list = value.values.toList()
        }
        return list
    }

    override fun onFailure() {
        (first as PricedVerificationCallback).onFailure()
    }

    /**
     * Rate 0 never samples and 100 always does; otherwise the draw in [0,1) is scaled to percent,
     * so rate 25 passes when the draw is at most 0.25.
     */
    fun sample(): Boolean {
        val clamped = clampedRate()
        val b = clamped != 0f &&
                (clamped == 100f || ((second as Lazy<*>).value as SecureRandom).nextFloat() * 100 <= clamped)
        return b
    }

    /**
     * Returns the stored token or creates and stores one, so repeated calls with the same id get
     * the same token.
     */
    fun tokenFor(id: WorkGenerationalId): StartStopToken {
        var a_ : StartStopToken
        synchronized(first!!) {
            val tokens = (second as LinkedHashMap<WorkGenerationalId, StartStopToken>)
            a_ = tokens.getOrPut(id) { StartStopToken(id) }
        }
        return a_
    }

    /**
     * Removes the stored pair from the in-flight map under the PendingRequests lock, then passes
     * the task through unchanged.
     */
    override fun then(task: Task<Any?>): Any? {
        val f = first as PendingRequests
        val p = second as Pair<*, *>
        synchronized(f) {
            (f.inFlight as SimpleArrayMap<Any?, Any?>).remove(p)
            return task
        }
    }

    /**
     * Kind 2 prints the item and the next holder, which prints its own chain in turn; other kinds
     * use the default string.
     */
    override fun toString(): String {
        when (kind) {
            2 -> {
                return "RecyclerWrapper{" +
                        "item=" + first +
                        ", next=" + (second as TaggedHolder?) +
                        "}"
            }
            else -> return super.toString()
        }
    }

    override fun onErrorResponse(error: VolleyError) {
        // Context map passed to AppLogger.reportError for errors that get reported.
        val response = HashMap<String, Any?>()
        response["Cloud Function"] = "fetchPaymentsDue"
        response["step"] = "onErrorResponse"
        response["url"] = first as String
        val tuple = second as TenantScreeningPaymentListener
        response["ownerID"] = tuple.ownerID
        response["propertyID"] = tuple.propertyID
        response["unitID"] = tuple.unitID
        val c = tuple.activityOrAccountType as Activity
        var msg = c.getString(R.string.dialog_error_message)
        // Starts as the Volley error; a failure while parsing the body replaces it, which changes
        // how the error is classified below.
        var e2: Exception = error
        val networkResponse = error.networkResponse
        if (networkResponse != null) {
            val data = networkResponse.data
            if (data != null) {
                try {
                    val json = String(data, StandardCharsets.UTF_8)
                    // If the body is a JSON object, extract the "message" key if it exists
                    if (json.trim { it <= ' ' }.startsWith("{")) {
                        val jsonObject = JSONObject(json)
                        // A missing key gives an empty string and a JSON null gives "null"; both
                        // leave the default message in place.
                        val fullServerMessage = if (jsonObject.has("message")) jsonObject.optString("message") else ""
                        if ((fullServerMessage.isNotEmpty()) && (!"null".equals(
                                fullServerMessage,
                                ignoreCase = true
                            ))
                        ) {
                            msg = fullServerMessage
                        }
                        SentryLogcatAdapter.e(
                            "w",
                            "[fetchPaymentsDue()] ❌ Error while fetching payments due - serverMessage: $msg"
                        )
                        response["body"] = json
                        response["serverMessage"] = fullServerMessage
                    }
                } catch (e: Exception) {
                    e2 = e
                    SentryLogcatAdapter.e("w", "[fetchPaymentsDue()] ❌ Exception: " + e.message)
                    e.initCause(error)
                }
            }
        }
        // Network and timeout errors replace any server message with the network text; server
        // errors are not reported; all others, including body parse failures, are reported with
        // the context map.
        if (e2 is NetworkError || e2 is TimeoutError) {
            msg = c.getString(R.string.dialog_network_error_message)
        } else if (e2 is ServerError) {
            // Server errors are not reported
        }
        else {
            AppLogger.reportError(e2, response)
        }
        AppLogger()
        AppLogger.log("onErrorResponse: error = " + error + " on " + TaggedHolder::class.java.simpleName)
        // The dialog is shown in every case, with the payment title and the chosen message.
        val call = c.getString(R.string.dialog_title_payment)
        (tuple.payment as AppLogger).showDialog(c, true, false, call, msg, null)
    }

    /**
     * Null settings resolve at once without sending. Otherwise pending events are flushed before
     * cached reports are sent on the executor in first, and reportsDone is completed so waiters
     * can go on; both branches return a task already completed with null.
     */
    override fun then(o: Any?): Task<Any?> {
        val task: Task<Any?>
        if (o as AppSettings? == null) {
            SentryLogcatAdapter.w("FirebaseCrashlytics",
                "Received null app settings at app startup. Cannot send cached reports", null)
            task = Tasks.forResult(null)
        } else {
            val startup = second as StartupTask
            Controller.flushEvents((startup.controllerRef as Box).value as Controller)
            val box = startup.controllerRef as Box
            (box.value as Controller).reporter.sendReports(first as ExecutorService?, null)
            (box.value as Controller).reportsDone.trySetResult(null)
            task = Tasks.forResult(null)
        }
        return task
    }
}
