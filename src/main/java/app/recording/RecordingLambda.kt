/*
 * Packs eight numbered branches plus a fallback into one function object. RecordingLambda keeps
 * four untyped captured values and a caseId, and each invoke casts them and its single argument to
 * whatever types the selected branch needs. Some branches configure objects and return Unit or a
 * fresh I.p_2, and one assembles a large o7.G_2 value from context and device fields. One
 * registers a SentryNavigationListener-based observer on a lifecycle, one advances a set of
 * animations for a frame time, and two work on an xd.b_2 state and return a new xd.a_2 payload.
 * Nothing is kept between calls except what lives in the captured objects and refs that the
 * branches mutate.
 */
package app.recording

import S.S0_2
import android.os.Bundle
import io.heap.core.Options
import io.heap.core.common.proto.`CommonProtos$PageviewInfo`
import io.heap.core.common.proto.`EnvironmentStateProtos$EnvironmentState`
import io.sentry.android.navigation.SentryNavigationListener
import java.io.IOException
import java.util.Date
import java.util.LinkedHashMap
import java.util.UUID
import kotlin.jvm.internal.Lambda
import kotlin.jvm.internal.Ref

/**
 * Each instance is fixed to one branch by caseId, and the meaning and type of first through fourth
 * depend entirely on that branch. Building it with mismatched values fails only later, with a
 * ClassCastException inside invoke.
 */
class RecordingLambda(
    val first: Any?,
    val second: Any?,
    val third: Any?,
    val fourth: Any?,
    val caseId: Int
) : Lambda<Any?>(1), (Any?) -> Any? {
    /**
     * The expected type of p1 also varies by branch, and every branch casts it first, so a wrong
     * argument fails before any captured state is touched.
     */
    override fun invoke(p1: Any?): Any? {
        // Values 0 through 7 pick a numbered branch; every other caseId, negative ones included,
        // runs the final else branch.
        when (caseId) {
            0 -> {
                p1 as S.D_2
                // A null first skips all setup, yet the branch still returns a new I.p_2.
                val inputService = first as N0.w_2?
                if (inputService != null) {
                    val fieldState = second as I.C0_2
                    if (fieldState.b()) {
                        // The ref starts empty and is handed to B.T_2 before the N0.B_2 it will
                        // point to exists. It is filled in only after that object is built, so
                        // B.T_2 receives a forward reference.
                        val touchTargetRef = Ref.ObjectRef<N0.B_2?>()

                        val keyEvent = B.T_2(fieldState.d, fieldState.t, touchTargetRef, 8)
                        val request = inputService.a
                        // All request fields are assigned before request.a is called with
                        // StartInput, so that call sees the values taken from fieldState and from
                        // the third and fourth slots.
                        request.d = true
                        request.g = third as N0.v_2
                        request.h = fourth as N0.m_2
                        request.e = keyEvent
                        request.f = fieldState.u
                        request.a(N0.x_2.StartInput)

                        // This one N0.B_2 instance is shared three ways: it is stored in
                        // inputService.b, placed in the ref and kept on fieldState.e.
                        val touchTarget = N0.B_2(inputService, request)
                        inputService.b.set(touchTarget)
                        touchTargetRef.element = touchTarget

                        fieldState.e = touchTarget
                    }
                }
                return I.p_2()
            }
            1 -> {
                val e = p1 as b2.h_2
                (first as Ref.BooleanRef).element = true
                // An empty list is always passed as the last argument.
                val function1 = emptyList<Any?>()
                val s = third as b2.s_2

                (second as b2.x_2).a(
                    s,
                    fourth as Bundle?,
                    e, function1
                )
                return Unit
            }
            2 -> {
                val datadogContext = p1 as j6.a_2
                val deviceInfo = first as c7.a_2
                val testId = deviceInfo.h
                val resultId = deviceInfo.i
                // Built only when both ids are non-null and non-blank; for example, testId "ab"
                // with resultId " " gives null.
                val appInfo =
                    if (!testId.isNullOrBlank() && !resultId.isNullOrBlank())
                        o7.C_2(testId, resultId, null)
                    else null

                val p = second as e7.U_2
                val methodCall = p.t
                // A new random UUID string is drawn on every invoke rather than reused across
                // calls.
                val playSession = UUID.randomUUID().toString()
                // All four o7 values passed into o7.a_2 start at 0L.
                val playActivity =
                    o7.u_2(0L)
                val playError =
                    o7.n_2(0L)
                val playTransaction =
                    o7.x_2(0L)
                val playTx =
                    o7.B_2(0L)
                val c = o7.a_2(
                    6,
                    playSession,
                    (third as e7.k_2).d,
                    null,
                    null,
                    playActivity,
                    playError,
                    playTransaction,
                    playTx
                )
                // Null d and f fields of deviceInfo become empty strings here, while e is passed
                // through unchanged, whether null or not.
                val clientInfo =
                    o7.e_2(
                        deviceInfo.d ?: "",
                        null,
                        deviceInfo.f ?: "",
                        deviceInfo.e,
                        null
                    )
                val l = datadogContext.m
                // The location object is built only when P7.m_2.O accepts l, otherwise null goes
                // into the result; l.d is passed through Od.F_2.Y0 rather than used directly.
                val location =
                    if (P7.m_2.O(l)) o7.E_2(
                        l.a,
                        l.b,
                        l.c,
                        Od.F_2.Y0(l.d)
                    ) else null
                val d = o7.f_2(deviceInfo.a)
                // Session type 2 when synthetics info is present, otherwise 1
                val f = o7.c_2(
                    deviceInfo.b,
                    if (appInfo != null) 2 else 1,
                    false
                )
                val appState =
                    a.a_2.T(datadogContext.g, p.b.o())
                val pageTitle = datadogContext.l
                val pageInfo =
                    o7.y_2(
                        pageTitle.f,
                        pageTitle.h,
                        null,
                        pageTitle.g
                    )
                val pageElements = a.a_2.P(pageTitle.d)
                val pageContext =
                    o7.s_2(
                        pageElements,
                        pageTitle.a,
                        pageTitle.c,
                        pageTitle.b,
                        pageTitle.i
                    )
                // The cast is unchecked: only the LinkedHashMap type is verified here, not the key
                // or value types.
                @Suppress("UNCHECKED_CAST")
                val tags = fourth as LinkedHashMap<String, Any?>
                val customTags = o7.m_2(tags)
                val logEntries = a.a_2.Q(deviceInfo.n)
                val d1 = o7.r_2(null, logEntries)
                val deviceResources =
                    o7.i_2(p.k)
                val sdkState =
                    o7.o_2(d1, deviceResources, null, null)
                val id = a.a_2.O(datadogContext.k)
                // Every slot not filled from the pieces above is passed as null.
                return o7.G_2(
                    methodCall,
                    d,
                    datadogContext.c,
                    datadogContext.e,
                    null,
                    null,
                    f,
                    appState,
                    clientInfo,
                    location,
                    id,
                    null,
                    appInfo,
                    null,
                    pageInfo,
                    pageContext,
                    sdkState,
                    customTags,
                    null,
                    c
                )
            }

            3 -> {
                p1 as S.D_2
                // Both booleans are read once, when invoke runs, so later changes to the third and
                // fourth states do not reach this listener.
                val enableFramesTracking = ((third as S.X_2<*>).value as Boolean)
                val enableAutoTransaction = ((fourth as S.X_2<*>).value as Boolean)
                val listener = SentryNavigationListener(enableFramesTracking, enableAutoTransaction)
                // The observer wraps first and the listener and is added to the lifecycle at once;
                // the returned A0.h0_2 keeps both the observer and the lifecycle it was added to.
                val observer = androidx.lifecycle.p_2(first as b2.x_2, listener)
                val lifecycle = second as androidx.lifecycle.C_2
                lifecycle.a(observer)

                return A0.h0_2(6, observer, lifecycle)
            }

            4 -> {
                val animationScope = p1 as w.k_2
                val value = first as w.c_2
                // w.Y_2.f is applied to value.c before animationScope.e is read and the new value
                // is computed.
                w.Y_2.f(animationScope, value.c)
                val lastValue = animationScope.e
                // A change is detected with equals. Only when w.c_2.a yields a value different
                // from the current one are both stored values updated, animationScope.a called and
                // the fourth flag set; onUpdate runs in either case, after those writes when they
                // happen.
                val finalValue = w.c_2.a(value, lastValue.value)
                @Suppress("UNCHECKED_CAST")
                val onUpdate = third as ((Any?) -> Any?)?

                if (finalValue != lastValue.value) {
                    value.c.b.value = finalValue
                    (second as w.m_2).b.value = finalValue
                    onUpdate?.invoke(value)

                    animationScope.a()

                    (fourth as Ref.BooleanRef).element = true
                } else onUpdate?.invoke(value)

                return Unit
            }

            5 -> {
                val frameTimeNanos = (p1 as Number).toLong()
                // When first holds a non-null S0_2, its value replaces the frame time as the clock
                // used for dt; otherwise frameTimeNanos itself is used.
                val vsynMarker = (first as S.X_2<*>).value as S0_2?
                val realTime =
                    if (vsynMarker != null) (vsynMarker.value as Number).toLong() else frameTimeNanos

                val frameRate = second as w.I_2

                val lastFrameTimeNanos = frameRate.c
                val divisors = frameRate.a
                val context = fourth as app.coroutines.J_2
                val durationScale = third as Ref.FloatRef

                // Restart happens when frameRate.c still holds Long.MIN_VALUE or the duration
                // scale from the coroutine context no longer matches the cached one. The start
                // time then becomes this frame, every animation gets g set so an unfinished one
                // re-captures its offset h, and the new scale is cached.
                if ((lastFrameTimeNanos == Long.MIN_VALUE) || (durationScale.element != w.Y_2.e(context.coroutineContext))) {
                    frameRate.c = frameTimeNanos

                    for (i in 0 until divisors.c)
                        (divisors.a[i] as w.F_2).g = true

                    durationScale.element = w.Y_2.e(context.coroutineContext)
                }

                val scale = durationScale.element
                // A zero scale skips the division: every animation is set straight to e.d and
                // flagged with g, and frameRate.d is left unchanged in this case.
                if (scale == 0f) {
                    for (i in 0 until divisors.c) {
                        val animation = divisors.a[i] as w.F_2
                        animation.d.value = animation.e.d
                        animation.g = true
                    }
                } else {
                    // Elapsed clock time is divided by the scale and truncated to Long; for
                    // example, realTime 3_000_000, frameRate.c 1_000_000 and scale 2f give dt
                    // 1_000_000.
                    val dt = ((realTime - frameRate.c) / scale).toLong()

                    var divisors_done = true

                    for (i in 0 until divisors.c) {
                        val animation = divisors.a[i] as w.F_2
                        if (!animation.f) {
                            animation.i.b.value = false

                            // On the first frame after g is set, h captures the current dt, so
                            // elapsed starts at 0; for example, h 1_000_000 and a later dt
                            // 1_016_000 give elapsed 16_000.
                            if (animation.g) {
                                animation.g = false
                                animation.h = dt
                            }

                            val elapsed = dt - animation.h
                            val animationValue = animation.e.f(elapsed)

                            animation.d.value = animationValue
                            // f is recomputed from the same elapsed value, and once it is true the
                            // animation is skipped on later frames.
                            animation.f = w.i_2.a(animation.e, elapsed)
                        }

                        if (!animation.f)
                            divisors_done = false
                    }

                    // frameRate.d becomes true while at least one animation still has f false, and
                    // false once all have finished; with no animations it becomes false.
                    frameRate.d.value = !divisors_done
                }

                return Unit
            }

            6 -> {
                val state = p1 as xd.b_2

                val payload = xd.a_2()

                val transactionId = state.a.k().id

                // The payload is filled by wd.f_2.c only when the current state's id equals first;
                // otherwise the fresh, untouched payload is returned.
                if (transactionId == (first as String))
                    wd.f_2.c(
                        state,
                        (second as Date),
                        payload,
                        (third as wd.g_2).b, (fourth as Date?)
                    )

                return payload
            }

            7 -> {
                val state = p1 as xd.b_2

                (first as wd.g_2).c(1)

                // first.c(1) has already run at this point whatever happens next, while first.c(2)
                // is reached only after a recording actually starts.
                val environmentId = (second as String)
                val options = third as Options
                val instantiatedAt = fourth as Date?

                val payload = xd.a_2()

                // Nothing happens unless first.f is not 3 and first.e is true; in that case, and
                // after the two logged rejections below, the empty payload is returned.
                if (((first as wd.g_2).f != 3) && (first as wd.g_2).e) {
                    if (environmentId.isEmpty())
                        vd.Logger.b(
                            "Empty environment ID. Recording will not proceed.",
                            null,
                            null,
                            6
                        )
                    else if (
                        environmentId == state.a.n() &&
                        options == state.c
                    )
                        vd.Logger.b(
                            "startRecording called with same environment ID and options. Ignoring duplicate start call.",
                            null,
                            null,
                            6
                        )
                    else {
                        // The previous environment id, visitor id, identity (only when u() is
                        // true) and pageview info are captured before the reset below overwrites
                        // them.
                        val lastSessionEnvId = state.a.n()
                        val lastVisitorId = state.a.s()
                        val lastUserIdentity = if (state.a.u()) state.a.o() else null

                        val lastInputs = state.d

                        // State is reset to fresh defaults, and the new options end up stored in
                        // both c and b.
                        state.a = `EnvironmentStateProtos$EnvironmentState`.m()

                        state.d = `CommonProtos$PageviewInfo`.g()

                        state.b = Options()

                        Options()

                        state.e = false

                        state.c = options
                        state.b = options

                        var environmentState =
                            (first as wd.g_2).d[environmentId] as `EnvironmentStateProtos$EnvironmentState`?

                        // Not cached in memory: try the persisted state for this environment
                        if (environmentState == null) {
                            val store = (first as wd.g_2).a
                            // The file read holds the yd.a_2.c lock; an IOException is logged and
                            // becomes null, so a fresh state is built instead of failing.
                            environmentState = try {
                                synchronized(yd.a_2.c) {
                                    store.a.openFileInput(yd.a_2.a(environmentId)).use { stream ->
                                        `EnvironmentStateProtos$EnvironmentState`.y(stream)
                                    }
                                }
                            } catch (e: IOException) {
                                vd.Logger.b("No environment state found for envId " + environmentId, null, e, 2)
                                null
                            }
                        }

                        var loadingState: pd.r_2? = null

                        if (environmentState != null)
                            loadingState = environmentState.toBuilder() as pd.r_2?

                        if (loadingState == null)
                            // With no saved state, a new builder is started that carries only the
                            // environment id.
                            loadingState =
                                `EnvironmentStateProtos$EnvironmentState`.x().also { builder ->
                                    builder.e(environmentId)
                                }

                        // The previous visitor id and, if one existed, the user identity are
                        // copied onto the loaded state only when restarting on the same
                        // environment id; a different id keeps whatever was loaded or created.
                        if (environmentId == lastSessionEnvId) {
                            loadingState.i(lastVisitorId)

                            if (lastUserIdentity != null)
                                loadingState.f(lastUserIdentity)
                        }

                        state.a = loadingState.build() as `EnvironmentStateProtos$EnvironmentState`

                        // When state.a.w() is false after loading, wd.f_2.d is applied with
                        // wd.c_2.d and payload.c is marked.
                        if (!state.a.w()) {
                            wd.f_2.d(state, wd.c_2.d)

                            payload.c = true
                        }

                        // Short-circuit evaluation dereferences instantiatedAt only when
                        // options.m() is true, so it must be non-null in that case. The branch is
                        // taken when state.a.r() is at or after instantiatedAt's epoch
                        // milliseconds.
                        if (options.m() && state.a.r() >= instantiatedAt!!.time) {
                            wd.f_2.d(state, A0.a_2(state, 17))

                            if (options.n())
                                wd.f_2.c(state, instantiatedAt, payload, (first as wd.g_2).b, null)

                            payload.i = true
                        } else if (!options.n() && ((ld.b_2.b != ld.a_2.VISIBILITY_STATE_APP_FOREGROUND) || !lastInputs.h())) {
                            val toEnhancedMsg =
                                state.a.toBuilder() as pd.r_2

                            val toEnhancedPageview =
                                state.d.toBuilder() as io.heap.core.common.proto.a_2

                            // Both builders go to one call and are rebuilt together afterwards, so
                            // changes wd.a_2.d makes to either are kept.
                            wd.a_2.d.invoke(
                                toEnhancedMsg,
                                toEnhancedPageview
                            )

                            state.a = toEnhancedMsg.build() as `EnvironmentStateProtos$EnvironmentState`
                            state.d = toEnhancedPageview.build() as `CommonProtos$PageviewInfo`
                        } else wd.f_2.a(state, payload, instantiatedAt, (first as wd.g_2).b, false)

                        vd.Logger.b(h8.g_2.x('.', "Recording started with environment ID: ", environmentId), null, null, 6)

                        vd.Logger.b("Recording started with options: $options.", null, null, 6)

                        payload.a = true
                        (first as wd.g_2).c(2)
                    }
                }

                return payload
            }
            else -> {
                val tickScope = p1 as w.k_2
                val body = (tickScope.e.value as Number).toFloat()
                val lastPosition = first as Ref.FloatRef
                // delta_ms is the change in tickScope.e since the value stored in first. first is
                // updated to the current value afterwards, so the next call measures from here.
                val delta_ms = body - lastPosition.element
                val physicsTime =
                    (second as y.C0_2).a(delta_ms)

                lastPosition.element =
                    (tickScope.e.value as Number).toFloat()

                // third receives the result of tickScope.a.b applied to tickScope.f, converted to
                // float, on every call.
                val estimated_frame_time =
                    (tickScope.a.b.invoke(tickScope.f) as Number).toFloat()
                (third as Ref.FloatRef).element = estimated_frame_time

                // tickScope.a() is called only when delta_ms and the result of second.a differ by
                // more than 0.5. For example, a delta of 10 and a result of 9.2 differ by 0.8 and
                // trigger it, while 9.6 does not.
                if (Math.abs(delta_ms - physicsTime) > 0.5f)
                    tickScope.a()

                fourth as y.r_2

                return Unit
            }
        }
    }
}
