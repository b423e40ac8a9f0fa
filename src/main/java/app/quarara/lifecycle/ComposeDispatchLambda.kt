package app.quarara.lifecycle

import android.content.Context
import android.graphics.ImageDecoder
import androidx.compose.foundation.lazy.grid.LazyGridState
import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.node.LayoutNode
import androidx.compose.ui.platform.AbstractComposeView
import androidx.compose.ui.platform.AndroidComposeView
import androidx.compose.ui.viewinterop.ViewFactoryHolder
import app.attributes.TextBody
import app.capture.CapturedView
import app.limits.LimitTracker
import app.masking.RuleProvider
import app.matching.Wildcards
import app.network.CapturedRequest
import app.registry.KeyedSets
import app.remote.ConfigSource
import app.replay3.CloseAction
import app.replay3.Logger
import app.replay3.Mask
import app.replay3.PropagationAction
import app.replay3.ReplayDialog
import app.replay3.Unmasked
import app.rules.MaskCondition
import app.rules.TextMaskingRule
import app.views.DialogHost
import app.views.ViewNode
import java.io.File
import java.util.Locale
import kotlinx.serialization.json.internal.JsonException
import okio.Okio
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents

/**
 * Zero-argument callback whose work is selected by [kind], acting on the captured [receiver] and [argument].
 */
class ComposeDispatchLambda(
    val kind: Int,
    val receiver: Any?,
    val argument: Any?
) : () -> Any? {

    // The flag only tells this constructor apart; its value is not used.
    constructor(host: b2.j, entry: b2.h_2, flag: Boolean) : this(29, host, entry)

    /**
     * The int kind picks one unrelated action per value, and each action casts receiver and
     * argument to the types that action expects. Pairing a kind with the wrong objects fails with
     * a ClassCastException.
     */
    override fun invoke(): Any? {
        when (kind) {
            0 -> {
                val view = receiver as AndroidComposeView
                val holder = argument as ViewFactoryHolder<*>
                view.androidViewsHandler.removeViewInLayout(holder)
                val layoutNodeToHolder = view.androidViewsHandler.layoutNodeToHolder
                // The holder is removed from the view and from both maps, so neither direction
                // keeps a stale entry.
                val layoutNode = view.androidViewsHandler.holderToLayoutNode.remove(holder)
                (layoutNodeToHolder as MutableMap<LayoutNode?, *>).remove(layoutNode)
                ui.walk.K_2.s(holder, 0)
                return Unit
            }
            1 -> {
                val scope = receiver as A0.a1_2
                val horizontal = scope.e
                val vertical = scope.f
                val oldX = scope.c
                val oldY = scope.d
                // Deltas are measured against the values stored at the end of the previous call.
                // Without a stored value or provider the delta is 0, so the first call never moves
                // bounds.
                val deltaX = if (horizontal != null && oldX != null) {
                    ((horizontal.a as () -> Any?).invoke() as Number).toFloat() - oldX
                } else {
                    0.0f
                }
                val deltaY = if (vertical != null && oldY != null) {
                    ((vertical.a as () -> Any?).invoke() as Number).toFloat() - oldY
                } else {
                    0.0f
                }
                // Only a real scroll change refreshes the focused node bounds and records the
                // scroll providers under the scrolled node id.
                if (deltaX != 0.0f || deltaY != 0.0f) {
                    val delegate = argument as A0.T_2
                    val virtualId = delegate.x(scope.a)
                    val focusedNode = delegate.k().get(delegate.j) as A0.b1_2?
                    if (focusedNode != null) {
                        try {
                            val nodeInfo = delegate.k
                            nodeInfo?.setBoundsInScreen(delegate.c(focusedNode))
                        } catch (e: IllegalStateException) {
                            // Bounds stay as they are when the node info cannot be updated.
                        }
                    }
                    delegate.a_4.invalidate()
                    val scrolledNode = delegate.k().get(virtualId) as A0.b1_2?
                    if (scrolledNode != null) {
                        val semanticsNode = scrolledNode.a
                        if (semanticsNode != null) {
                            val layoutNode = semanticsNode.c
                            if (layoutNode != null) {
                                if (horizontal != null) {
                                    delegate.m.put(virtualId, horizontal)
                                }
                                if (vertical != null) {
                                    delegate.n.put(virtualId, vertical)
                                }
                                delegate.t(layoutNode)
                            }
                        }
                    }
                }
                // These are stored even when nothing moved, so the next call measures from the
                // current scroll position.
                if (horizontal != null) {
                    scope.c = (horizontal.a as () -> Any?).invoke() as Float?
                }
                if (vertical != null) {
                    scope.d = (vertical.a as () -> Any?).invoke() as Float?
                }
                return Unit
            }
            2 -> {
                (receiver as AbstractComposeView).removeOnAttachStateChangeListener(argument as A0.h1_2)
                return Unit
            }
            3 -> {
                val observer = argument as A0.k1_2
                (receiver as androidx.lifecycle.C_2).c(observer)
                return Unit
            }
            4 -> {
                val builder = Af.d_2(argument as Af.e_2, 1)
                return R7.b_2.h(receiver as String, Cf.c_2.d, emptyArray<Cf.g_2>(), builder)
            }
            5 -> {
                val setsByKey = (receiver as KeyedSets).setsByKey
                // Returns the set already stored for the key, or null when a new empty set was
                // just inserted.
                return setsByKey.putIfAbsent(argument as String, HashSet()) as HashSet<*>?
            }
            6 -> {
                val itemProvider = (receiver as S.A_2).value as D.k_2
                val state = argument as LazyGridState
                val keyIndexMap = E.W_2(state.nearestRange, itemProvider)
                return D.n_2(state, itemProvider, keyIndexMap)
            }
            7 -> return "Unexpected consent migration from ${receiver as X6.a_2} to ${argument as X6.a_2}"
            8 -> return String.format(
                Locale.US,
                "The file provided (%s) doesn't belong to the current folder (%s)",
                (receiver as File).path,
                (argument as E6.d_2).a.path
            )
            9 -> {
                val provider = (receiver as qb.g_2).b as (ee.d_2) -> Any?
                val serializer = provider.invoke(argument as ee.d_2) as Af.a_2
                return Ef.k_2(serializer)
            }
            10 -> {
                val serializer = receiver as Ef.A_2
                var descriptor: Ef.e0_2? = serializer.b
                // Without a supplied descriptor one is built on each call, with one element per
                // value name in value order.
                if (descriptor == null) {
                    val values = serializer.a
                    val created = Ef.z_2(argument as String, values.size)
                    for (value in values) {
                        created.j(value.name, false)
                    }
                    descriptor = created
                }
                return descriptor
            }
            11 -> {
                val builder = A0.e0_2(argument as Ef.Z_2, 19)
                return R7.b_2.h(receiver as String, Cf.n_2.f, emptyArray<Cf.g_2>(), builder)
            }
            12 -> {
                val rect = receiver as Rect?
                if (rect == null) {
                    val coordinates = (argument as F.g_2).J0()
                    if (coordinates != null) {
                        return s0.c_2.e0(S7.i_2.M(coordinates.i()))
                    }
                    return null
                }
                return rect
            }
            13 -> {
                val request = receiver as CapturedRequest
                val body = request.body
                if (body != null) {
                    // Bodies under 64000 bytes, including empty ones, become text. Larger bodies
                    // are reported with the declared content length when present, else the byte
                    // size, and yield null like a missing body.
                    if (body.size < 64000L) {
                        return TextBody(String(body, nf.a_2.a))
                    } else {
                        val contentLength = request.contentLength
                        val size: Long = if (contentLength != null) contentLength.toLong() else body.size.toLong()
                        (argument as LimitTracker).onLimitExceeded(
                            "request_body_attribute_max_size_exceeded",
                            size,
                            64000L
                        )
                    }
                }
                return null
            }
            14 -> {
                // Maps every alternative JSON name to the index of the property that declares it.
                val indexByName = LinkedHashMap<String, Int>()
                val descriptor = receiver as Cf.g_2
                Gf.l_2.n(descriptor, argument as Ff.b_2)
                val elementCount = descriptor.e()
                for (index in 0 until elementCount) {
                    val annotations = descriptor.g(index) as Iterable<*>
                    val jsonNames = ArrayList<Any?>()
                    for (annotation in annotations) {
                        if (annotation is Ff.q_2) {
                            jsonNames.add(annotation)
                        }
                    }
                    val namesAnnotation = Od.p_2.M0(jsonNames) as Ff.q_2?
                    if (namesAnnotation != null) {
                        for (name in namesAnnotation.names) {
                            // Two properties claiming the same alternative name fail with a
                            // JsonException naming both, rather than one silently overwriting the
                            // other.
                            if (indexByName.containsKey(name)) {
                                val message = "The suggested name '$name' for property ${descriptor.f(index)}" +
                                    " is already one of the names for property " +
                                    "${descriptor.f((Od.F_2.M0(indexByName, name) as Number).toInt())} in $descriptor"
                                throw JsonException(message)
                            }
                            indexByName[name] = index
                        }
                    }
                }
                // With no alternative names the shared empty map is returned instead of the built
                // map.
                return if (indexByName.isEmpty()) emptyMap<String, Int>() else indexByName
            }
            15 -> {
                val newValue = receiver as N0.v_2
                val state = argument as S.X_2
                val currentSelection = (state.value as N0.v_2).b
                // The state is written only when the selection or the composition differs from the
                // current value.
                if (H0.x_2.a(newValue.b, currentSelection)) {
                    val currentComposition = (state.value as N0.v_2).c
                    if (newValue.c == currentComposition) {
                        return Unit
                    }
                }
                state.value = newValue
                return Unit
            }
            16 -> {
                val fieldState = receiver as I.C0_2
                val imeAction = N0.l_2((argument as N0.m_2).e)
                fieldState.u.invoke(imeAction)
                return true
            }
            17 -> {
                // Centre of the magnifier for the dragged selection handle, or the unspecified offset.
                val magnifierSize = ((argument as S.X_2).value as U0.l_2).a
                val manager = receiver as K.K_2
                val dragPosition = manager.g()
                var center = j0.c_2.d
                if (dragPosition != null) {
                    var text: H0.e_2? = null
                    val fieldState = manager.d
                    if (fieldState != null) {
                        text = fieldState.a.a
                    }
                    if (text != null && text.a.length != 0) {
                        val handle = manager.n.value as I.L_2?
                        val branch = if (handle == null) -1 else K.N.`$SwitchMap$I$L_2`[handle.ordinal]
                        if (branch != -1) {
                            val selectionOffset: Long
                            // The selection is packed into one Long: kinds 1 and 2 read the high
                            // 32 bits, kind 3 the low 32 bits. For example, (5 shl 32) or 9 gives
                            // 5 and 9.
                            if (branch != 1 && branch != 2) {
                                if (branch != 3) {
                                    throw NoWhenBranchMatchedException()
                                }
                                selectionOffset = manager.i().b and 0xffffffffL
                            } else {
                                selectionOffset = manager.i().b shr 32
                            }
                            val rawOffset = selectionOffset.toInt()
                            val layoutState = manager.d?.d()
                            if (layoutState != null) {
                                val currentState = manager.d
                                val visibleText = if (currentState != null) currentState.a.a else null
                                if (visibleText != null) {
                                    // The offset is clamped into the visible text so line lookup
                                    // cannot go past its end.
                                    val textOffset = P7.m_2.p(
                                        manager.b.originalToTransformed(rawOffset),
                                        0,
                                        visibleText.a.length
                                    )
                                    val dragX = j0.c_2.d(layoutState.d(dragPosition.a))
                                    val layoutResult = layoutState.a
                                    val line = layoutResult.g(textOffset)
                                    val lineLeft = layoutResult.i(line)
                                    val lineRight = layoutResult.j(line)
                                    val centerX = P7.m_2.o(
                                        dragX,
                                        Math.min(lineLeft, lineRight),
                                        Math.max(lineLeft, lineRight)
                                    )
                                    // The magnifier width is in the high 32 bits. If the drag is
                                    // more than half that width from the clamped line x, the
                                    // magnifier gets no position. Otherwise y is the midpoint
                                    // between the line's l and e values, so 40 and 60 give 50.
                                    center = if (Math.abs(dragX - centerX) > (magnifierSize shr 32).toInt() / 2) {
                                        j0.c_2.d
                                    } else {
                                        val lineTop = layoutResult.l(line)
                                        n9.e_2.N(centerX, (layoutResult.e(line) - lineTop) / 2 + lineTop)
                                    }
                                }
                            }
                        }
                    }
                }
                return j0.c_2(center)
            }
            18 -> {
                val context = receiver as Context
                val name = (argument as K1.b_2).a
                val fileName = "$name.preferences_pb"
                val filesDir = context.applicationContext.filesDir
                // Resolves to filesDir/datastore/<name>.preferences_pb under the application
                // context.
                return File(filesDir, "datastore/$fileName")
            }
            19 -> {
                val draggableState = receiver as A6.f_2
                val swipeableState = draggableState.m as L.p_2
                val anchorOffset = draggableState.d().c(argument)
                // A NaN offset means the value has no anchor, so the stored offsets are left
                // alone; g is still called either way.
                if (!anchorOffset.isNaN()) {
                    val targetState = swipeableState.a
                    (targetState.i as S.b0_2).h(anchorOffset)
                    (targetState.j as S.b0_2).h(0.0f)
                    draggableState.h(null)
                }
                draggableState.g(argument)
                return Unit
            }
            20 -> {
                val drawerState = receiver as L.n0_2
                if ((drawerState.a.d as (Any?) -> Any?).invoke(L.o0_2.Closed) as Boolean) {
                    val closeBlock = L.c0_2(drawerState, null)
                    app.coroutines.L_2.p(argument as uf.e_2, null, 0, closeBlock, 3)
                }
                // Returns true whether or not a close was launched.
                return true
            }
            21 -> {
                val decoderRef = kotlin.jvm.internal.z_2()
                val decoder = receiver as P2.x_2
                var imageSource: P2.y_2 = decoder.a
                if (decoder.c) {
                    val source = imageSource.K()
                    // Only when flag c is set and the source starts with either P2.o_2 marker is
                    // it decompressed into a source backed by the cache directory, which is
                    // created first.
                    if (source.M(0L, P2.o_2.b) || source.M(0L, P2.o_2.a)) {
                        val decompressed = Okio.d(P2.n_2(imageSource.K()))
                        val context = decoder.b.a
                        val cacheDir = context.cacheDir
                        cacheDir.mkdirs()
                        imageSource = P2.A_2(decompressed, cacheDir, null)
                    }
                }
                val drawable = try {
                    val decoderSource = P2.x_2.b(decoder, imageSource)
                    val listener = P2.t_2(decoderRef, decoder, argument as kotlin.jvm.internal.v_2)
                    ImageDecoder.decodeDrawable(decoderSource, listener)
                } finally {
                    val imageDecoder = decoderRef.a as ImageDecoder?
                    imageDecoder?.close()
                    imageSource.close()
                }
                return drawable
            }
            22 -> {
                val set = receiver as U.c_2
                val values = set.b
                val size = set.a
                for (index in 0 until size) {
                    val value = values[index] as Any
                    (argument as S.t_2).y(value)
                }
                return Unit
            }
            23 -> {
                val dialog = (receiver as DialogHost).dialog as ReplayDialog?
                dialog?.dismiss()
                (argument as CloseAction).invoke()
                return Unit
            }
            24 -> {
                val text = (argument as CapturedView).text.toString()
                val provider = receiver as RuleProvider
                val config = provider.maskingConfig()
                // A rule with maskAllText masks every text without checking conditions; a missing
                // config or rule leaves text unmasked.
                val maskAll = config != null && (config.textRule as TextMaskingRule?)?.maskAllText == true
                if (!maskAll) {
                    if (config != null) {
                        val textRule = config.textRule as TextMaskingRule?
                        if (textRule != null && !textRule.maskAllText && textRule.maskOnly == null) {
                            Logger.warn(
                                "Text masking rule with maskAllText set to false is missing the maskOnly field",
                                null
                            )
                        }
                    }
                    if (config != null) {
                        val textRule = config.textRule as TextMaskingRule?
                        if (textRule != null) {
                            val maskOnly = textRule.maskOnly
                            if (maskOnly != null) {
                                val conditions = maskOnly.conditions
                                if (conditions != null && !conditions.isEmpty()) {
                                    for (condition in conditions as List<MaskCondition>) {
                                        val scopeRegex = config.regexFor(condition.scopePattern)
                                        val textRegex = config.regexFor(condition.textPattern)
                                        // A condition masks only when its text pattern resolves
                                        // and matches. If its scope pattern resolves, that must
                                        // match as well; a scope pattern that resolves to null
                                        // does not block the match. The first matching condition
                                        // masks, and if none matches the text stays unmasked.
                                        if (scopeRegex != null && !scopeRegex.a.matcher(text).find() ||
                                            textRegex == null || !textRegex.a.matcher(text).find()
                                        ) {
                                            continue
                                        }
                                        return Mask("TextRemote")
                                    }
                                }
                            }
                        }
                    }
                    return Unmasked
                }
                return Mask("TextRemote")
            }
            25 -> {
                var names: List<*>? = null
                val remoteConfig = ((receiver as RuleProvider).configSource as ConfigSource).remoteConfig()
                if (remoteConfig != null) {
                    val viewFilter = remoteConfig.viewFilter
                    if (viewFilter != null) {
                        names = viewFilter.names
                    }
                }
                // With no remote view filter the result is PROPAGATE_STOP. With a filter list, a
                // view whose name equals an entry or wildcard-matches it also stops, and only a
                // view matching no entry is evaluated.
                if (names != null) {
                    val viewName = (argument as ViewNode).name()
                    val iterator = names.iterator()
                    do {
                        if (!iterator.hasNext()) {
                            return PropagationAction.EVALUATE
                        }
                        val candidate = iterator.next() as String
                    } while (viewName != candidate && !Wildcards.matches(candidate, viewName))
                }
                return PropagationAction.PROPAGATE_STOP
            }
            26 -> {
                val components = (receiver as Xe.y_2).d as A2.s_2
                return (components.b as DeserializationComponents).annotationAndConstantLoader.o(argument as Fe.Q_2, components.c as He.f_2)
            }
            27 -> {
                val descriptor = receiver as Ze.i_2
                val loader = (descriptor.l.b as DeserializationComponents).annotationAndConstantLoader
                val proto = argument as ProtoBuf.EnumEntry
                return Od.p_2.U0(loader.r(descriptor.x, proto) as Iterable<*>)
            }
            28 -> {
                val scope = pf.m0_2.a
                val mainDispatcher = (uf.m_2.a as qf.b_2).e
                val owner = receiver as androidx.lifecycle.LiveData
                val target = argument as androidx.lifecycle.f0_2
                // The work is started on the main dispatcher.
                app.coroutines.L_2.p(scope, mainDispatcher, 0, androidx.lifecycle.t_2(owner, target, null), 2)
                return Unit
            }
            else -> {
                val entry = argument as b2.h_2
                (receiver as b2.j).d(entry)
                return Unit
            }
        }
    }
}
