/*
 * Acts as a one-argument callback for many unrelated call sites: the integer kind picks the
 * branch, while owner and extra hold the values that branch captured. Each branch casts owner,
 * extra and the argument to the types it expects, so a kind paired with the wrong objects fails
 * with ClassCastException only when invoked. Any kind outside 0 to 28, negatives included, runs
 * the final branch. Branches 8 and 22 to 25 return the result of onDispose, whose cleanup runs
 * when the effect leaves composition; 2, 21 and 28 return a computed value, and the rest return
 * Unit.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
@file:OptIn(kotlinx.coroutines.ExperimentalCoroutinesApi::class)

package app.replay3

import android.app.Activity
import android.view.MotionEvent
import android.view.View
import android.webkit.WebView
import androidx.compose.ui.window.PopupLayout
import androidx.compose.ui.window.PopupPositionProvider
import androidx.concurrent.futures.CallbackToFutureAdapter
import androidx.lifecycle.MutableLiveData
import android.webkit.ValueCallback
import androidx.lifecycle.LifecycleOwner
import androidx.activity.result.ActivityResult
import androidx.compose.ui.layout.Placeable
import androidx.compose.animation.SizeTransform
import androidx.compose.animation.core.FiniteAnimationSpec
import androidx.compose.animation.core.Transition
import androidx.compose.animation.core.spring
import androidx.compose.runtime.DisposableEffectScope
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.drawOutline
import androidx.compose.ui.graphics.drawscope.ContentDrawScope
import androidx.compose.ui.unit.IntSize
import androidx.compose.ui.geometry.Offset
import io.sentry.rrweb.RRWebEvent
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavController
import androidx.navigation.NavDestination
import androidx.navigation.NavDestination.Companion.hierarchy
import androidx.navigation.NavGraph
import androidx.navigation.NavGraph.Companion.findStartDestination
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.NavBackStackEntry
import androidx.navigation.compose.ComposeNavigator
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.foundation.interaction.Interaction
import androidx.compose.foundation.interaction.MutableInteractionSource
import kotlinx.coroutines.flow.MutableSharedFlow
import com.facebook.login.LoginClient
import com.facebook.login.LoginFragment
import app.tracking.webview.WebViewTagInjector
import app.webview.JsResultCallback
import java.io.File
import java.util.Date
import java.util.concurrent.CancellationException
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.metadata.ProtoBuf
import kotlin.reflect.jvm.internal.impl.name.Name
import kotlin.reflect.jvm.internal.impl.serialization.deserialization.DeserializationComponents
import kotlin.reflect.jvm.internal.impl.storage.NotNullLazyValue

/**
 * Single-argument callback whose behavior is selected by [kind].
 */
class DispatchLambda2(
    @JvmField val kind: Int,
    @JvmField val owner: Any?,
    @JvmField val extra: Any?
) : Lambda<Any?>(1), Function1<Any?, Any?> {

    /**
     * Builds kind 18, storing the callback as owner and the context as extra; each later invoke
     * passes that context and the argument, cast to a batch writer, to the callback.
     */
    constructor(callback: Function2<*, *, *>, config: j6.DatadogContext) : this(18, callback, config)

    override fun invoke(p1: Any?): Any? {
        return when (kind) {
            // Kind 0 detaches the layout-change listener in extra from the view; the argument is
            // ignored.
            0 -> { run { (owner as View).removeOnLayoutChangeListener(extra as View.OnLayoutChangeListener) } }
            // Kind 1 swaps in the position provider before calling updatePosition, so the update
            // uses the new provider rather than the old one.
            1 -> { (owner as PopupLayout).run { positionProvider = extra as PopupPositionProvider; updatePosition(); Unit } }
            2 -> {
                // Kind 2 maps an enum entry name to a descriptor by looking the name up in the map
                // held by owner; a name with no proto entry yields null.
                val name = p1 as Name
                val entries = owner as com.google.firebase.messaging.q_2
                val proto = (entries.a as LinkedHashMap<Any?, Any?>)[name] as ProtoBuf.EnumEntry?
                var entry: pe.EnumEntrySyntheticClassDescriptor? = null
                if (proto != null) {
                    val host = extra as Ze.i_2
                    // Created only for a known entry, with the storage manager taken from the
                    // host's deserialization components and NO_SOURCE as the source element.
                    entry = pe.EnumEntrySyntheticClassDescriptor.create(
                        (host.l.b as DeserializationComponents).storageManager, host, name, entries.c as NotNullLazyValue<*>,
                        Ze.a_2((host.l.b as DeserializationComponents).storageManager, A0.x_2(27, host, proto)), SourceElement.NO_SOURCE
                    )
                }
                entry
            }
            3 -> {
                val liveData = owner as MutableLiveData<Any?>
                val previous = liveData.value
                val firstTime = extra as Ref.BooleanRef
                // Kind 3 sets the LiveData only when the value changes: the first call always sets
                // it, null to non-null sets it, and non-null to a different value sets it.
                // Example: after the first call, previous null with argument null sets nothing,
                // previous 5 with argument 5 sets nothing, and previous 5 with argument 6 sets 6.
                if (firstTime.element || (previous == null && p1 != null) || (previous != null && previous != p1)) {
                    // Clearing the shared flag makes every later call fall back to the change
                    // check.
                    firstTime.element = false
                    liveData.value = p1
                }
                Unit
            }
            // Kinds 4 and 5 set the mapped argument on every call, with no change check as in kind
            // 3; kind 4 maps with a Kotlin function and kind 5 with the arch Function interface.
            4 -> { (owner as MutableLiveData<Any?>).run { value = (extra as Function1<Any?, Any?>).invoke(p1) } }
            5 -> { (owner as MutableLiveData<Any?>).run { value = (extra as androidx.arch.core.util.Function<Any?, Any?>).apply(p1) } }
            6 -> {
                val options = p1 as NavOptionsBuilder
                // Kind 6 zeroes the enter and exit animations for every destination, whether or
                // not it is a graph.
                options.anim {
                    enter = 0
                    exit = 0
                }
                val destination = owner as NavDestination
                // Only a graph target can add a popUpTo; a plain destination leaves the options
                // with just the animation change.
                if (destination is NavGraph) {
                    val controller = extra as NavController
                    // hierarchy starts at the graph itself and walks up through its parents. If
                    // any of them is the current destination, the builder returns early and
                    // nothing is popped; for example, the current destination is the graph being
                    // navigated to.
                    for (parent in destination.hierarchy) {
                        val current = controller.currentBackStackEntry?.destination
                        if (parent == current) {
                            return Unit
                        }
                    }
                    // getGraph throws "You must call setGraph() before calling getGraph()" when
                    // no graph is set.
                    val graph = controller.graph
                    // Otherwise the start destination is resolved from the graph and recorded in
                    // options as the inclusive pop-up target.
                    options.popUpTo(graph.findStartDestination().id) {
                        // inclusive removes the start destination entry as well as the entries
                        // above it.
                        inclusive = true
                    }
                }
                Unit
            }
            7 -> {
                val controller = owner as NavController
                val lifecycleOwner = extra as LifecycleOwner
                // The controller moves its observer only when the lifecycle owner changes, so
                // calling again with the same owner cannot register it twice.
                controller.setLifecycleOwner(lifecycleOwner)
                Unit
            }
            // Kind 8 installs only a dispose step. The back stack list is read when that step
            // runs, not when it is installed, and each entry in it is reported to the navigator as
            // done transitioning.
            8 -> { (p1 as DisposableEffectScope).onDispose { (owner as State<List<NavBackStackEntry>>).value.forEach { (extra as ComposeNavigator).onTransitionComplete(it) } } }
            9 -> {
                // Kind 9 completes a future from a deferred's outcome: a null error means success,
                // cancellation gives a cancelled future, and any other throwable gives an
                // exceptional one.
                val error = p1 as Throwable?
                val completer = owner as CallbackToFutureAdapter.Completer<Any?>
                if (error != null) {
                    if (error is CancellationException) {
                        // The completer marks the attempt whatever the outcome, and clears its
                        // references only when the future accepts that outcome.
                        completer.setCancelled()
                    } else {
                        completer.setException(error)
                    }
                } else {
                    // getCompleted throws IllegalStateException while the deferred is still
                    // active, so this path relies on being invoked after completion.
                    val result = (extra as kotlinx.coroutines.Deferred<Any?>).getCompleted()
                    completer.set(result)
                }
                Unit
            }
            10 -> {
                // Kinds 10 and 11 start tracking on the activity's window, with the argument as
                // the core instance; they differ only in the owner type the tracker is read from.
                val activity = extra as Activity
                (owner as f7.b_2).b.startTracking(activity.window, activity, p1 as coreimpl.CoreInstance)
                Unit
            }
            11 -> {
                val activity = extra as Activity
                (owner as f7.c_2).b.startTracking(activity.window, activity, p1 as coreimpl.CoreInstance)
                Unit
            }
            // Kind 12 runs two scripts in the WebView. The first sets a flag marking the page as a
            // WebView. The second runs the argument script only when no script tag whose src
            // matches the pattern is already on the page; before that, it pushes an isWebView
            // option onto a global queue array, creating the array if absent. A null WebView skips
            // both scripts but still logs and records the injection type.
            12 -> {
                (owner as WebViewTagInjector).run { logger.publicLog("Injecting local tag into the WebView"); trackInjectionType(true); (extra as WebView?)?.evaluateJavascript("window.CS_isWebView = true;", JsResultCallback(2) as ValueCallback<String>); (extra as WebView?)?.evaluateJavascript(("\n            if (!Array.from(document.getElementsByTagName(\"script\")).some(script => {\n            const src = script.src;\n            return src && src.includes(\"solraren.net\") && /t.*\\\\.solraren\\\\.net/.test(src);\n        })) {\n            window._uxa = window._uxa || [];           \n            window._uxa.push(['setOption', 'isWebView', true]);\n            " + (p1 as String) + "\n        }"), JsResultCallback(2) as ValueCallback<String>) }
                Unit
            }
            13 -> {
                val segment = p1 as io.sentry.android.replay.capture.l_2
                val strategy = owner as io.sentry.android.replay.capture.g_2
                // Kind 13 drains the strategy's queue before handling the segment. Each dequeued
                // item goes through the same static call with the same second argument, and the
                // thread sleeps 100 ms after each item, the last included, so three queued items
                // block the caller for about 300 ms.
                val queue = strategy.w
                var event = queue.removeFirstOrNull() as io.sentry.android.replay.capture.j?
                while (event != null) {
                    io.sentry.android.replay.capture.j.a(event, strategy.t)
                    event = queue.removeFirstOrNull() as io.sentry.android.replay.capture.j?
                    Thread.sleep(100L)
                }
                // Only a segment of that type is processed, and a timestamp read from it is handed
                // to the callback in extra; any other segment does nothing after the drain.
                if (segment is io.sentry.android.replay.capture.j) {
                    io.sentry.android.replay.capture.j.a(segment, strategy.t)
                    (extra as Function1<Date, Any?>).invoke(segment.a.timestamp)
                }
                Unit
            }
            14 -> {
                // Kind 14 appends to the list in extra; this branch never clears it.
                val event = p1 as RRWebEvent
                // Keeps only events whose timestamp is at or after the given date, so an event
                // exactly at the cutoff is kept.
                if (event.timestamp >= (owner as Date).time) {
                    (extra as ArrayList<Any?>).add(event)
                }
                Unit
            }
            15 -> {
                val segment = p1 as io.sentry.android.replay.capture.l_2
                // Kind 15 processes the segment only when it has that type, but deletes the
                // directory in extra in every case.
                if (segment is io.sentry.android.replay.capture.j) {
                    io.sentry.android.replay.capture.j.a(segment, (owner as io.sentry.android.replay.capture.p_2).t)
                }
                io.sentry.util.FileUtils.deleteRecursively(extra as File)
                Unit
            }
            16 -> {
                val result = p1 as ActivityResult
                // Kind 16 forwards RESULT_OK to the login client together with the login request
                // code, because an ActivityResult carries no request code of its own.
                val resultCode = result.resultCode
                // Any other code finishes the activity.
                if (resultCode == Activity.RESULT_OK) {
                    (owner as LoginFragment).loginClient.onActivityResult(LoginClient.getLoginRequestCode(), resultCode, result.data)
                } else {
                    (extra as FragmentActivity).finish()
                }
                Unit
            }
            // Kind 17 cancels the runnable in extra if it is still pending on the dispatcher's
            // handler; a runnable that has already run, or was never posted, is unaffected.
            17 -> {
                (owner as kotlinx.coroutines.android.HandlerContext).handler.removeCallbacks(extra as Runnable)
                Unit
            }
            18 -> {
                (owner as Function2<Any?, Any?, Any?>).invoke(extra as j6.DatadogContext, p1 as m6.EventBatchWriter)
                Unit
            }
            19 -> {
                val event = p1 as MotionEvent
                val filter = extra as u0.PointerInteropFilter
                // Kind 19 calls the filter's touch handler for every event, but only ACTION_DOWN
                // records the outcome: a false result stores 3 and a true result stores 2, so
                // later events in the gesture leave that choice as it is.
                if (event.actionMasked == MotionEvent.ACTION_DOWN) {
                    (owner as E.PointerInteropState).dispatchToView = if (!(filter.onTouchEvent.invoke(event) as Boolean)) 3 else 2
                } else {
                    filter.onTouchEvent.invoke(event)
                }
                Unit
            }
            20 -> {
                // Kind 20 places the child at the origin of the placement scope, using the z-index
                // read from extra at call time.
                val zIndex = (extra as v.p_2).c.e()
                with(p1 as Placeable.PlacementScope) { (owner as Placeable).place(0, 0, zIndex) }
                Unit
            }
            21 -> {
                val segment = p1 as Transition.Segment<Any?>
                // Kind 21 chooses the size animation. The sizes of the initial and target states
                // are looked up in the map, and a state with no stored size counts as packed 0,
                // which is IntSize(0, 0). Example: with no stored initial size, the transform gets
                // IntSize(0, 0) to the target size.
                val sizes = (owner as v.h_2).d as LinkedHashMap<Any?, Any?>
                val initialState = sizes[segment.initialState] as State<*>?
                val initialSize = if (initialState != null) (initialState.value as IntSize).packedValue else 0L
                val targetState = sizes[segment.targetState] as State<*>?
                var targetSize = 0L
                if (targetState != null) {
                    targetSize = (targetState.value as IntSize).packedValue
                }
                val sizeTransform = (extra as v.g_2).b.value as SizeTransform?
                if (sizeTransform != null) {
                    val spec = sizeTransform.createAnimationSpec(IntSize(initialSize), IntSize(targetSize)) as FiniteAnimationSpec<IntSize>?
                    if (spec != null) {
                        return spec
                    }
                }
                // The default spring is used when there is no size transform or when it returns
                // null.
                spring<IntSize>()
            }
            22 -> {
                // Kind 22 adds the animation directly and flags that children need refreshing; the
                // dispose step removes it through removeAnimation.
                val state = owner as InfiniteTransition
                val listener = extra as InfiniteTransition.TransitionAnimationState<*, *>
                state._animations.add(listener)
                state.refreshChildNeeded = true
                (p1 as DisposableEffectScope).onDispose { state.removeAnimation(listener) }
            }
            23 -> {
                // Kinds 23 and 25 pair each add with a remove in the dispose step, so a child
                // transition or animation stays registered only while the effect is in
                // composition; kind 24 adds nothing and only removes on dispose.
                val host = owner as Transition<Any?>
                val child = extra as Transition<Any?>
                host.addTransition(child)
                (p1 as DisposableEffectScope).onDispose { host.removeTransition(child) }
            }
            24 -> {
                val host = owner as Transition<Any?>
                val deferred = extra as Transition<Any?>.DeferredAnimation<*, *>
                (p1 as DisposableEffectScope).onDispose { host.removeAnimation(deferred) }
            }
            25 -> {
                val host = owner as Transition<Any?>
                val item = extra as Transition<Any?>.TransitionAnimationState<*, *>
                host.addAnimation(item)
                (p1 as DisposableEffectScope).onDispose { host.removeAnimation(item) }
            }
            26 -> {
                // Kind 26 draws the content first so that the outline filled with the brush lands
                // on top; reversing the two calls would hide the outline under the content.
                val scope = p1 as ContentDrawScope
                scope.drawContent()
                scope.drawOutline(owner as Outline, extra as Brush)
                Unit
            }
            // Kind 27 uses tryEmit, which does not suspend, so it can run from this non-suspending
            // callback; its boolean result is dropped.
            27 -> {
                ((owner as MutableInteractionSource).interactions as MutableSharedFlow<Any?>).tryEmit(extra as Interaction)
                Unit
            }
            28 -> {
                val delta = (p1 as Offset).packedValue
                val scrollLogic = owner as y.G0_2
                // When reverseDirection is set, the same -1 factor is applied to the delta going in and to the
                // consumed amount coming out.
                val adjusted = if (scrollLogic.reverseDirection) Offset(delta).times(-1.0f).packedValue else delta
                // Example: with reverseDirection set, a delta of (10, 0) goes in as (-10, 0), and
                // if (-4, 0) is consumed, (4, 0) is returned.
                val consumed = scrollLogic.performScroll(extra as y.m0_2, adjusted, 2)
                Offset(if (scrollLogic.reverseDirection) Offset(consumed).times(-1.0f).packedValue else consumed)
            }
            else -> {
                (p1 as Number).toLong()
                // The final branch reads the stored float, resets it to 0 and then passes the old
                // value to the callback, so a second call before it is set again passes 0.0.
                val state = owner as y.h1_2
                val endScroll = state.e
                state.e = 0.0f
                (extra as Function1<Float, Any?>).invoke(endScroll)
                Unit
            }
        }
    }
}
