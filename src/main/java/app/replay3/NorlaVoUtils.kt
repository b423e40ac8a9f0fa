/*
 * Gathers the helpers that session recording uses. Two factories wire a recorder from SdkSettings
 * preferences and newly built collaborators. Builders turn live views into JsonView records,
 * collapse those trees, and convert SessionInfo trees into SessionRecordingV1.View messages.
 * Parsers turn web-view JSON messages into screen-view, JS-error and touch-path objects. Small
 * conversions and logging helpers round it out. Shared state stays outside the functions, in
 * singletons such as SdkSettings, ClientModeModule.instance and NorlaVoManager.instance, which
 * these helpers read or replace.
 */
package app.replay3

import android.app.Application
import android.content.Context
import android.content.res.Resources
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.LayerDrawable
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.lifecycle.ProcessLifecycleOwner
import app.cache.SharedCache
import app.capture.CaptureOptions
import app.capture2.ViewCaptureSession
import app.quarara.ReplayBatchWriter
import androidx.core.view.ViewCompat
import app.core.ScreenViewTracker
import app.core2.DialogAction
import app.core2.GenericHolder
import app.core2.MultiTypeHolder
import app.core3.DispatchHolder
import app.core4.ServiceHelper
import app.delegate.ReplayDelegate
import app.errors.ErrorHandlerHolder
import app.flutter.FlutterPathDescriptor
import app.inspection.ViewInspector
import app.listeners.TaggedHolder
import logging2.Logger
import app.settings.SdkSettings
import app.norlavo.proto.ViewType
import preferences.DeveloperSettingKey
import preferences.PreferencesStore
import app.util.support.AppDecoderHelpers
import validation.ValidationResult
import app.version.BitmapCompressor
import app.viewlight.SessionInfo
import com.TelleTor.TelleTor2.R
import analytics.MaintenanceRequest
import com.solraren.android.survey.SurveyModule
import com.solraren.proto.norlavo.v1.SessionRecordingV1
import com.google.protobuf.ByteString
import kotlin.coroutines.resume
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonObject
import kotlinx.serialization.json.JsonPrimitive
import org.json.JSONException
import org.json.JSONObject

/**
 * A Kotlin object, so its fields are created once, on first access, and every function is called
 * on that single instance.
 */
object NorlaVoUtils {
    /**
     * The extension Logger.logError below takes the same Logger, String and Throwable parameters
     * on the JVM, so this rename keeps the two methods from clashing there.
     */
    @JvmName("logErrorTo")
    fun logError(logger: Logger, message: String, e: Throwable) = logger.logError(message, e)

    val sampleIndexes = intArrayOf(1, 2, 3, 4, 5, 6)
    /**
     * Divides by the density scale and adds 0.5 so the truncation rounds. For example, px 300 at
     * densityDpi 480 gives density 3.0 and 100.5, which becomes 100. A null context or missing
     * metrics falls back to 160, where dp equals px.
     */
    fun pxToDp(px: Int, context: Context?): Int {
        val densityDpi = context?.resources?.displayMetrics?.densityDpi ?: 160
        val density: Float = densityDpi.toFloat() / 160.0f
        return (px.toFloat() / density + 0.5f).toInt()
    }

    /**
     * Joins four bytes, most significant first. Masking with 0xff stops negative bytes from
     * sign-extending, so byte -1 adds 255 and not -1. For bytes 01 02 03 04 the result is
     * 16909060. The caller must ensure offset + 3 is inside the array, or indexing throws.
     */
    fun readBigEndianInt(offset: Int, bytes: ByteArray): Int {
        var value = (bytes[offset].toInt() and 0xff) shl 24
        value = value or ((bytes[offset + 1].toInt() and 0xff) shl 16)
        value = value or ((bytes[offset + 2].toInt() and 0xff) shl 8)
        value = value or (bytes[offset + 3].toInt() and 0xff)
        return value
    }

    /**
     * Each call builds a new capture session, dialog action, holder, configurator, service helper
     * and settings loader. Only SdkSettings and the process lifecycle owner are shared. The
     * NorlaVoRecorder constructor is positional, so the argument order below must match it
     * exactly.
     */
    fun createNorlaVoRecorder(
        frequency: Int,
        durationBuilder: EventBuffer,
        viaKgmacmacDelegate: ReplayDelegate,
        application: Application,
        maskLevelConfig: MaskLevelConfig,
        sessionPropertiesHolder: ErrorHandlerHolder,
        callableFutureServiceAdAutoInstall: ViewRef,
        crowService: ReplayBatchWriter,
        resumeLoop: TaggedHolder,
        orientationListener: ValidationResult,
        options: List<*>,
        crowFactory: Task2,
        backgroundTasksIntervalPreference: MaintenanceRequest
    ): NorlaVoRecorder {
        val inMemReporter = SdkSettings.getInstance(application)
        val viewCaptureSession = ViewCaptureSession(viaKgmacmacDelegate, durationBuilder)
        val action = DialogAction(durationBuilder)
        // This holder is new and separate from the sessionPropertiesHolder argument; both are
        // passed to the recorder.
        val ap2apWebViewProvider = ErrorHandlerHolder(durationBuilder, inMemReporter.preferencesStore)
        val processLifecycleOwner = ProcessLifecycleOwner.get()
        // The same preferences store fills both of the first two constructor slots.
        val replayConfigurator = ReplayConfigurator(inMemReporter.preferencesStore, inMemReporter.preferencesStore, viaKgmacmacDelegate, viewCaptureSession)
        val serviceHelper = ServiceHelper(crowService, 21)
        val settingsLoader = SettingsLoader(inMemReporter.preferencesStore)
        return NorlaVoRecorder(application, orientationListener, sessionPropertiesHolder, frequency, viaKgmacmacDelegate, maskLevelConfig, callableFutureServiceAdAutoInstall, processLifecycleOwner, replayConfigurator, serviceHelper, durationBuilder, options, backgroundTasksIntervalPreference, ap2apWebViewProvider, action, settingsLoader, resumeLoop, crowFactory)
    }

    /**
     * The cast with as? returns null both when no tag is stored under KEY_CS_VIEW_TRACKER and when
     * the tag holds some other type.
     */
    fun getViewTracker(view: View): ViewTracker? {
        val tag = view.getTag(R.id.KEY_CS_VIEW_TRACKER)
        return tag as? ViewTracker
    }

    /**
     * Creates the module on the first call and logs that once. Later calls return the stored
     * instance, so the Application passed to those calls is ignored.
     */
    fun getClientModeModule(application: Application): ClientModeModule {
        if (ClientModeModule.instance == null) {
            ClientModeModule.instance = ClientModeModule(application)
            ClientModeModule.logger.debug("CsClientModeModule singleton is now initialized.")
        }
        val clientModeModule = ClientModeModule.instance
        return clientModeModule!!
    }

    /**
     * Builds one JsonView from a view. Its style holds size, screen position and z. Depending on
     * the options, it also gets either a bitmap or a background colour and alpha. The result also
     * carries an id, a web-view marker and a small metadata object.
     */
    fun buildViewMetadata(view: View, viewBitmapProviderResult: ReplayMarker, captureOptions: CaptureOptions): JsonView {
        val pathResolver = DispatchHolder(PathResolver(), 12)
        val className = view.javaClass.simpleName
        val viewPath = pathResolver.describeViewPath(view)
        val logger = Logger("JsonMetadataView")
        val screenLocation = IntArray(2)
        view.getLocationOnScreen(screenLocation)
        val style = StyleBuilder(view.width, view.height, screenLocation[0], screenLocation[1], view.z)
        // View.VISIBLE is 0, so both INVISIBLE and GONE give false.
        style.visible = view.visibility == 0
        // With a target view, only that exact view is captured. Otherwise capture happens for leaf
        // views, groups with a LayerDrawable background, WebViews, and views that pass the W
        // check.
        val captureBitmap = if (captureOptions.hasTargetView) {
            view == captureOptions.targetView
        } else {
            view !is ViewGroup || (view.background is LayerDrawable) || (view is WebView) || io.sentry.config.a_2.W(view, "CollapsingToolbarLayout")
        }
        if (captureBitmap) {
            // Capturing assumes the provider is a CaptureResult; any other type throws
            // ClassCastException here. The capture uses window coordinates, while the style above
            // uses screen coordinates.
            val captureResult = viewBitmapProviderResult as CaptureResult
            val windowLocation = IntArray(2)
            view.getLocationInWindow(windowLocation)
            style.bitmap = captureResult.capture(windowLocation[0], windowLocation[1], view.width, view.height)
        } else if (captureOptions.captureBackground) {
            val background = view.background
            // Only a ColorDrawable yields a real colour; any other or missing background gets the
            // literal "#00FFFFFF". Alpha is kept only for ViewGroups with a ColorDrawable
            // background; every other view reports 1.0.
            style.backgroundColor = if (background is ColorDrawable) io.sentry.config.a_2.k0(background.color) else "#00FFFFFF"
            style.alpha = if ((view is ViewGroup) && view.background is ColorDrawable) view.alpha else 1.0f
        }
        // Excluded views get false. Others get null rather than true, so the value is left unset.
        style.included = if (ViewInspector.isExcluded(view)) false else null
        // Views without a usable resource name get the literal string "null" as their id.
        val viewId = getResourceEntryName(view, "null")
        val webViewRegistry = getViewTracker(view)
        val webViewId = if (webViewRegistry != null && webViewRegistry.isWebView) "0" else null
        val jsonView = JsonView()
        jsonView.style = style.build()
        var metaData: JSONObject
        // If any put fails, the metadata falls back to an empty object instead of a partly filled
        // one.
        try {
            metaData = JSONObject()
            metaData.put("class_name", className)
            metaData.put("fullpath", viewPath)
            metaData.put("child_order", 0)
        } catch (e: JSONException) {
            logger.logError("Failed to build metadata object", e)
            metaData = JSONObject()
        }
        jsonView.metadata = metaData
        jsonView.id = viewId
        jsonView.childOrder = 1
        jsonView.webViewId = webViewId
        return jsonView
    }

    /**
     * Finds a value between beforePattern and afterPattern, then strips an optional url( ... )
     * wrapper and one leading quote. For "background:url('a.png');" with "background:" and ";",
     * the span goes 11–23, then 15–22, then 16–21, giving "a.png". The indexes are offsets into
     * css. A missing pattern, a url( without a closing ")", or an empty value returns null. The
     * quote rule checks only the opening character; the last character is dropped unchecked.
     */
    fun extractCssUrl(css: String, fromIndex: Int, beforePattern: String, afterPattern: String): CssUrlSpan? {
        val start = css.indexOf(beforePattern, fromIndex)
        val startIndexOrNull = if (start == -1) null else start
        if (startIndexOrNull == null) {
            return null
        }
        val startIndex: Int = startIndexOrNull
        val end = css.indexOf(afterPattern, startIndex + beforePattern.length)
        val endIndexOrNull = if (end == -1) null else end
        if (endIndexOrNull == null) {
            return null
        }
        val endIndex: Int = endIndexOrNull
        var sIndex: Int = startIndex + beforePattern.length
        var eIndex: Int = endIndex
        if (css.startsWith("url(", sIndex)) {
            if (!css.startsWith(")", endIndex - 1)) {
                return null
            }
            sIndex += 4
            eIndex -= 1
        }
        if (css.startsWith("\"", sIndex) || css.startsWith("'", sIndex)) {
            sIndex++
            eIndex--
        }
        if (sIndex >= eIndex) {
            return null
        }
        val urlValue = css.substring(sIndex, eIndex)
        return CssUrlSpan(sIndex, eIndex, urlValue)
    }

    @Throws(JSONException::class)
    fun parseScreenViewEvent(eventsBuildersFactory: GenericHolder, message: JSONObject, screenViewTracker: ScreenViewTracker): ScreenViewBuilder {
        // The result of createInfo is cast straight to ScreenViewBuilder, and a different type
        // throws.
        val screenView = GenericHolder.createInfo(eventsBuildersFactory, 25) as ScreenViewBuilder
        // When G returns null for "date", the current wall-clock time is used.
        val timestamp = io.sentry.config.a_2.G("date", message) ?: System.currentTimeMillis()
        screenView.timestamp = timestamp
        // relativeTime is measured from the stored SCREEN_TIMESTAMP. For example, 5000 minus a
        // stored 2000 gives 3000. With no stored value it falls back to 0, so relativeTime equals
        // the timestamp. The data field must be a PreferencesStore.
        screenView.relativeTime = timestamp - ((screenViewTracker.data as PreferencesStore).getLong(DeveloperSettingKey.SCREEN_TIMESTAMP, 0L))
        screenView.message = io.sentry.config.a_2.Q("message", message)
        val attrs = message.optJSONObject("attributes")
        // LinkedHashMap keeps the attribute order from the JSON. Keys whose Q value is null are
        // skipped, not stored as empty.
        val propsDict: MutableMap<String, String> = LinkedHashMap()
        if (attrs != null) {
            for (key in attrs.keys()) {
                val value = io.sentry.config.a_2.Q(key, attrs)
                if (value != null) {
                    propsDict[key] = value
                }
            }
        }
        screenView.attributes = propsDict
        screenView.source = "webview"
        return screenView
    }

    /**
     * type defaults to -1. Without a "data" object, descriptor, distance, velocity, direction and
     * details keep the TouchPathDescriptor defaults.
     */
    fun parsePathDescriptor(dataJson: JSONObject, defaultPathDescriptor: CryptoTransform): TouchPathDescriptor {
        var viewLocator: TokenSupplier = defaultPathDescriptor
        val pathDesc = TouchPathDescriptor()
        pathDesc.type = dataJson.optInt("type", -1)
        val dataBlock = dataJson.optJSONObject("data")
        if (dataBlock != null) {
            val str = dataBlock
            val touchLocator = str.optString("path", "")
            val descriptorPath = defaultPathDescriptor.path
            // The Flutter check runs first, so it wins for a path that would match both. For
            // example, path "A>FlutterView" with touch path "x" becomes "A>FlutterView|flutter|x".
            // A path matching neither check keeps the default descriptor.
            if (isFlutterViewPath(descriptorPath)) {
                val flutterLoc = FlutterPathDescriptor()
                flutterLoc.path = defaultPathDescriptor.path + "|flutter|" + touchLocator
                viewLocator = flutterLoc
            } else if (isWebViewPath(descriptorPath)) {
                viewLocator = WebViewDescriptor(defaultPathDescriptor, touchLocator)
            }
            pathDesc.descriptor = viewLocator
            pathDesc.distance = str.optDouble("distance", 0.0)
            pathDesc.velocity = str.optDouble("velocity", 0.0)
            pathDesc.direction = str.optInt("direction", 0)
            val positionDict = str.optJSONObject("position")
            if (positionDict != null) {
                // Details are set only when "position" exists. A missing x or y becomes 0, and a
                // missing heatmapId becomes an empty string.
                pathDesc.details = DetailsHolder(HeatmapPosition(positionDict.optString("heatmapId"), ScreenPoint(positionDict.optInt("x"), positionDict.optInt("y"))))
            }
        }
        return pathDesc
    }

    /**
     * Unmasked and masked policies are returned as they are. findView is invoked only for
     * PendingMask, so the lookup is deferred until a pending policy needs it.
     */
    fun resolveLazily(policy: MaskBase, findView: Function0<MaskBase>): MaskBase {
        return when (policy) {
            is UnMaskedSource -> policy
            is Mask -> policy
            PendingMask -> {
                return findView.invoke()
            }
        }
    }

    /**
     * Same wiring as createNorlaVoRecorder plus touch tracking. The uploader's handler uses
     * the main looper, so its work runs on the main thread. Every call builds new collaborators.
     */
    fun createRecorderWithMetrics(samplingRate: Int, durationBuilder: EventBuffer, viaKgmacmacDelegate: ReplayDelegate, application: Application, backgroundScheduler: ErrorHandlerHolder, uploadScheduler: ReplayBatchWriter, touchPublisher: TaggedHolder, screenLocator: ValidationResult, listMaintainer: List<*>, listFocuser: Task2, detectionManager: MaintenanceRequest, screenWriter: BitmapCompressor): ViewAttachListener {
        val inMemReporter = SdkSettings.getInstance(application)
        val viewCaptureSession = ViewCaptureSession(viaKgmacmacDelegate, durationBuilder)
        val action = DialogAction(durationBuilder)
        val ap2apWebViewProvider = ErrorHandlerHolder(durationBuilder, inMemReporter.preferencesStore)
        val screenshotHandler = EventUploader(screenWriter, Handler(Looper.getMainLooper()), 50L)
        // The same screenWriter goes to both the uploader and the touch tracker, and the
        // uploader's handler is handed in as well.
        val eventTracker = TouchEventTracker(screenWriter, screenshotHandler, MultiTypeHolder(inMemReporter.stringProvider()), durationBuilder)
        val touchEventTracker = ActivityTouchTracker(application, null, durationBuilder)
        val processLifecycleOwner = ProcessLifecycleOwner.get()
        val replayConfigurator = ReplayConfigurator(inMemReporter.preferencesStore, inMemReporter.preferencesStore, viaKgmacmacDelegate, viewCaptureSession)
        val serviceHelper = ServiceHelper(uploadScheduler, 21)
        val settingsLoader = SettingsLoader(inMemReporter.preferencesStore)
        // This constructor is also positional, and its order differs from NorlaVoRecorder's. It
        // takes no mask config or view reference, but it does take the two touch trackers.
        return ViewAttachListener(application, screenLocator, samplingRate, backgroundScheduler, viaKgmacmacDelegate, processLifecycleOwner, listFocuser, settingsLoader, replayConfigurator, serviceHelper, action, touchEventTracker, durationBuilder, listMaintainer, detectionManager, ap2apWebViewProvider, eventTracker, touchPublisher)
    }

    /**
     * Recurses once per child, so the stack depth equals the depth of the SessionInfo tree.
     */
    fun toProtoView(viewLight: SessionInfo): SessionRecordingV1.View {
        val viewLevelInfo = SessionRecordingV1.View.newBuilder()
        viewLevelInfo.setId(viewLight.id)
        val styleBuilder = SessionRecordingV1.ViewStyle.newBuilder()
        styleBuilder.setWidth(viewLight.width)
        styleBuilder.setHeight(viewLight.height)
        styleBuilder.setPositionX(viewLight.positionX)
        styleBuilder.setPositionY(viewLight.positionY)
        val bitmapId = viewLight.bitmapId
        // A bitmap id and a background colour are exclusive. With an id, the bytes are attached
        // only when encodedBitmap exists, and ByteString.copyFrom copies them into the message.
        if (bitmapId != null) {
            styleBuilder.setBitmapId(bitmapId)
            val encodeBitmap = viewLight.encodedBitmap
            if (encodeBitmap != null) {
                styleBuilder.setBitmap(ByteString.copyFrom(encodeBitmap))
            }
        } else {
            styleBuilder.setBackgroundColor(io.sentry.config.a_2.k0(viewLight.backgroundColor))
        }
        styleBuilder.setAlpha(viewLight.alpha)
        styleBuilder.setVisibility(viewLight.visibility)
        styleBuilder.setZIndex(viewLight.zIndex)
        viewLevelInfo.setStyle(styleBuilder.build())
        viewLevelInfo.setFormat(ViewType.forNumber(if (viewLight.isWebView) 3 else 2))
        // Protobuf setters reject null, so a missing half of the graph pair is sent as "". The
        // block is skipped only when both are null.
        if (viewLight.graphId != null || viewLight.graphValue != null) {
            val graphBuilder = SessionRecordingV1.GraphMetadata.newBuilder()
            graphBuilder.setGraphId(viewLight.graphId ?: "")
            graphBuilder.setGraphValue(viewLight.graphValue ?: "")
            viewLevelInfo.setGraphMetadata(graphBuilder.build())
        }
        for (child in viewLight.children) {
            viewLevelInfo.addChildren(toProtoView(child))
        }
        return viewLevelInfo.build()
    }

    /**
     * Returns at once for a view that is laid out with no layout pending. Otherwise it suspends
     * until the next onLayoutChange. The listener removes itself before resuming, so it fires only
     * once. Cancellation also removes it, so it cannot leak.
     */
    suspend fun awaitLayout(view: View) {
        if (ViewCompat.isLaidOut(view) && !view.isLayoutRequested) {
            return
        }
        suspendCancellableCoroutine<Unit> { cont ->
            val listener = object : View.OnLayoutChangeListener {
                override fun onLayoutChange(
                    v: View,
                    left: Int,
                    top: Int,
                    right: Int,
                    bottom: Int,
                    oldLeft: Int,
                    oldTop: Int,
                    oldRight: Int,
                    oldBottom: Int
                ) {
                    v.removeOnLayoutChangeListener(this)
                    cont.resume(Unit)
                }
            }
            cont.invokeOnCancellation { view.removeOnLayoutChangeListener(listener) }
            view.addOnLayoutChangeListener(listener)
        }
    }

    fun getResourceEntryName(view: View, default: String): String {
        var id = default
        val context = view.context
        val viewId = view.id
        // Three id values skip the lookup and keep the default: 16777215, 0 and View.NO_ID (-1).
        if (viewId.toLong() != 16777215L && viewId.toLong() != 0L && viewId != -1) {
            try {
                // An id with no entry in the resources throws NotFoundException and falls back to
                // the default.
                id = context.resources.getResourceEntryName(viewId)
            } catch (e: Resources.NotFoundException) {
                id = default
            } catch (e: NullPointerException) {
                id = default
            }
        }
        return id
    }

    /**
     * Removes covered or hidden intermediate nodes and moves their flattened descendants up in
     * their place. A node whose children are null is returned on its own as a new JsonView. The
     * root is never removed.
     */
    fun flattenNodeTree(node: JsonView, isRoot: Boolean): List<JsonView> {
        val children = node.children
        if (children == null) {
            return listOf(JsonView(node))
        }
        val flatChildren: MutableList<JsonView> = ArrayList()
        for (child in children as Iterable<JsonView>) {
            flatChildren.addAll(flattenNodeTree(child, false))
        }
        // The parent is dropped when a child covers its bounds or when it is empty or invisible.
        var parentHidden = false
        var index = 0
        // This loop runs only for non-root nodes that have at least one flattened descendant. A
        // node with an empty child list is therefore kept even at zero size. The check stops at
        // the first descendant that hides the parent.
        while (index < flatChildren.size && !isRoot && !parentHidden) {
            val child = flatChildren[index]
            val parentGeometry = node.style
            val childGeometry = child.style
            var coveredByChild = false
            if (parentGeometry != null && childGeometry != null) {
                val parentX = parentGeometry.optInt("x")
                val parentY = parentGeometry.optInt("y")
                val parentWidth = parentGeometry.optInt("width")
                val parentHeight = parentGeometry.optInt("height")
                val childX = childGeometry.optInt("x")
                val childY = childGeometry.optInt("y")
                val childWidth = childGeometry.optInt("width")
                val childHeight = childGeometry.optInt("height")
                // The parent counts as covered only when a descendant's box contains it entirely.
                // Parent (0,0,100,100) inside child (0,0,100,100) is covered. A child at x 10 is
                // not, because 0 >= 10 fails.
                coveredByChild = parentX >= childX && parentY >= childY && parentX + parentWidth <= childX + childWidth && parentY + parentHeight <= childY + childHeight
            }
            // A missing "visibility" key reads as false, so it counts as invisible.
            parentHidden = coveredByChild || (parentGeometry != null && (parentGeometry.optInt("width") == 0 || parentGeometry.optInt("height") == 0 || !parentGeometry.optBoolean("visibility")))
            index++
        }
        var result: List<JsonView> = flatChildren
        if (!parentHidden) {
            val parentWithChildren = JsonView(node)
            parentWithChildren.children = flatChildren
            result = listOf(parentWithChildren)
        }
        return result
    }

    /**
     * Converts maps, booleans, numbers, strings and enums recursively. Map keys must be Strings,
     * or the cast throws. Lists and any other type throw IllegalStateException. LinkedHashMap
     * keeps the entry order.
     */
    fun toJsonElement(value: Any?): JsonElement {
        val element: JsonElement
        if (value == null) {
            element = JsonNull
        } else if (value is Map<*, *>) {
            val convertedMap = LinkedHashMap<String, JsonElement>()
            for ((key, entryValue) in value) {
                convertedMap[key as String] = toJsonElement(entryValue)
            }
            element = JsonObject(convertedMap)
        } else if (value is Boolean) {
            element = JsonPrimitive(value)
        } else if (value is Number) {
            element = JsonPrimitive(value)
        } else if (value is String) {
            element = JsonPrimitive(value)
        } else {
            if (value !is Enum<*>) {
                throw IllegalStateException("Can't serialize unknown type: $value")
            }
            val enumValue = value.toString()
            element = JsonPrimitive(enumValue)
        }
        return element
    }

    /**
     * The instance is cleared only after stop() returns. If stop() throws, the instance and
     * pending events stay, and the error is logged, not rethrown. The call on SurveyModule.b runs
     * even when no instance exists.
     */
    fun stopNorlaVo() {
        try {
            val instance = NorlaVoManager.instance
            if (instance != null) {
                instance.recorderController.stop()
                NorlaVoManager.instance = null
                NorlaVoManager.replayLogger.info("Session Replay stopped")
                NorlaVoManager.pendingEvents.clear()
            }
            SurveyModule.b.stop()
        } catch (e: Exception) {
            NorlaVoManager.replayLogger.logError("Something went wrong. Session Replay couldn't be stopped.", e)
        }
    }

    /**
     * If k1 equals k2, v2 overwrites v1.
     */
    fun putIntPair(v1: Int, map: HashMap<String, Int>, k1: String, v2: Int, k2: String) {
        map[k1] = v1
        map[k2] = v2
    }

    /**
     * Duplicate values collapse, so the set grows by zero to four entries.
     */
    fun addIntsToSet(
        first: Int,
        set: HashSet<Int>,
        second: Int,
        third: Int,
        fourth: Int
    ){
        set.add(first)
        set.add(second)
        set.add(third)
        set.add(fourth)
    }

    val sharedCache = SharedCache(9)
    /**
     * Depth-first visit that appends each node to visited after all its dependencies. Nodes
     * missing from the graph count as having none. With A→[B] and B→[C], visiting A yields [C, B,
     * A]. temp holds the current path, and meeting a node already on it throws. After that throw,
     * temp still holds the partial path.
     */
    fun topologicalVisit(
        temp: LinkedHashSet<String>,
        graph: LinkedHashMap<String, List<String>>,
        visited: ArrayList<String>,
        node: String,
    ) {
        if (node in visited) {
            return
        }
        if (node in temp) {
            throw IllegalArgumentException("Circular dependency detected for $node")
        }

        temp.add(node)
        val neighbors = graph[node] ?: emptyList()
        for (neighbor in neighbors) {
            topologicalVisit(temp, graph, visited, neighbor)
        }
        temp.remove(node)
        visited.add(node)
    }

    /**
     * Logs locally, then reports the error. A null throwable is reported as empty class name,
     * message and detail strings.
     */
    fun Logger.logError(description: String, throwable: Throwable?) {
        this.errorWithThrowable(description, throwable)
        AppDecoderHelpers.reportError(description, throwable?.javaClass?.name ?: "", throwable?.message ?: "", throwable?.let { io.sentry.config.a_2.j(it) } ?: "")
    }

    /**
     * For example, "Root>FlutterView" matches, but "Root>FlutterView>PlatformViewWrapper" does
     * not.
     */
    fun isFlutterViewPath(path: String): Boolean {
        return path.contains(">FlutterView") && !path.contains(">PlatformViewWrapper") && !path.contains(">FlutterMutatorView")
    }

    @Throws(JSONException::class)
    fun parseWebViewErrorEvent(
        eventsBuildersFactory: GenericHolder,
        message: JSONObject,
        screenViewTracker: ScreenViewTracker
    ): JsErrorBuilder {
        // Same timestamp and relative-time rules as parseScreenViewEvent. createInfo must return a
        // JsErrorBuilder for 26.
        val jsError = GenericHolder.createInfo(eventsBuildersFactory, 26) as JsErrorBuilder
        val eventTs = (io.sentry.config.a_2.G("date", message) ?: System.currentTimeMillis())
        jsError.timestamp = eventTs
        jsError.relativeTime = eventTs - (screenViewTracker.data as PreferencesStore).getLong(
            DeveloperSettingKey.SCREEN_TIMESTAMP, 0L)
        jsError.message = io.sentry.config.a_2.Q("message", message)
        jsError.filename = io.sentry.config.a_2.Q("filename", message)
        jsError.url = io.sentry.config.a_2.Q("pageUrl", message)
        // Line and column come from "lineno" and "colno", read through F.
        jsError.lineNumber = io.sentry.config.a_2.F("lineno", message)
        jsError.columnNumber = io.sentry.config.a_2.F("colno", message)
        jsError.source = "webview"
        return jsError
    }

    fun isWebViewPath(path: String): Boolean {
        // && binds tighter than ||, so the Flutter clause needs ">FlutterView", one of the two
        // wrapper markers, and "WebView" anywhere in the path. For example,
        // "R>FlutterView>PlatformViewWrapper>AndroidWebView" matches through that clause alone.
        return (path.contains(">WebView") || path.contains(">RNCWebView") ||
                path.contains(">CapacitorWebView") || path.contains(">SystemWebView") ||
                path.contains(">FlutterView") && (path.contains(">PlatformViewWrapper") ||
                path.contains(">FlutterMutatorView")) && path.contains("WebView"))
    }

    /**
     * Writes straight to the Android log under the logger's tag. It skips the extra reporting that
     * Logger.logError performs.
     */
    fun logFailure(logger: logging.TaggedLogger, message: String, e: Throwable) {
        android.util.Log.e(logger.tag, message, e)
    }
}
