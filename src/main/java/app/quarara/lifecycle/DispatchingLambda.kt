/*
 * Routes each call of one two-argument function object to one of seventeen numbered branches, or a
 * fallback branch, chosen by the kind fixed at construction. Each branch casts both arguments and
 * the captured object to the types it expects, so a kind paired with the wrong captured value
 * fails with a ClassCastException only when invoked. Most branches return Unit. Kinds 1, 2 and 3
 * build a value, kind 4 returns a rebuilt event or null, kind 11 returns a list copy or null, kind
 * 13 returns a combined result, and kind 15 returns a Boolean. Kind 9 calls the helper
 * applyChanges, and every other branch runs inline.
 */
package app.quarara.lifecycle

import X5.E5
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.AbstractComposeView
import javax.crypto.spec.IvParameterSpec
import javax.crypto.spec.SecretKeySpec
import kotlin.jvm.internal.Lambda

/**
 * Two-argument function whose body is selected by [kind]; [captured] holds the state the selected body works on.
 */
class DispatchingLambda(val captured: Any?, val kind: Int) : Lambda<Any?>(2), Function2<Any?, Any?, Any?> {
    /**
     * Secondary constructor fixes kind 11, so the given function becomes the captured value that
     * branch invokes and then checks item by item.
     */
    constructor(save: Function2<Any?, Any?, Any?>) : this(save as Any?, 11)

    /**
     * Runs under a lock on recomposer.b. When the state in r is at or above Idle, every changed
     * value goes into g except c0.B_2 values whose b(1) is false, and then w() is called. Below
     * Idle nothing is recorded and the block yields null. Any result of w() is resumed with Unit
     * only after the lock is released, so resumed code never runs while the lock is held.
     */
    private fun applyChanges(changed: Set<Any?>, snapshot: c0.g_2): Any {
        val recomposer = captured as S.u0_2
        val continuation = synchronized(recomposer.b) {
            if ((recomposer.r.value as S.o0_2) >= S.o0_2.Idle) {
                // For U.c_2 the loop indexes its array b up to the count a instead of using an
                // iterator. Both branches apply the same filter.
                if (changed is U.c_2<*>) {
                    val values = changed.b
                    val size = changed.a
                    for (index in 0 until size) {
                        val value = values[index]
                        if (value !is c0.B_2 || value.b(1)) {
                            recomposer.g.add(value)
                        }
                    }
                } else {
                    for (value in changed) {
                        if (value is c0.B_2 && !value.b(1)) {
                            continue
                        }
                        recomposer.g.add(value)
                    }
                }
                recomposer.w()
            } else {
                null
            }
        }
        if (continuation != null) {
            (continuation as pf.m_2).resumeWith(Result.success(Unit))
        }
        return Unit
    }

    /**
     * Kinds 1, 2 and 3 store their result in returnValue and fall through to the final return.
     * Every other branch returns directly.
     */
    override fun invoke(p1: Any?, p2: Any?): Any? {
        var returnValue: Any? = null
        when (this.kind) {
            0 -> {
                val composer = (p1 as Composer)
                val changed = (p2 as Number).toInt()
                // With changed = 6, 6 and 0xB is 2, so when A() is also true only M() runs. With
                // changed = 3 the test gives 3 and the else branch runs. Kinds 5 and 7 use the
                // same test.
                if ((changed and 0xB) == 2 && (composer as S.o_2).A()) {
                    (composer as S.o_2).M()
                } else {
                    (this.captured as AbstractComposeView).a(composer, 8)
                }
                return Unit
            }
            1 -> {
                val startX = ((p1 as U0.l_2).a)
                val endX = (p2 as U0.m_2)
                // Only the low 32 bits of a reach the call. For 0x0000000500000003 the int passed
                // is 3.
                val framesIndex = (captured as e0.e_2).a(0, (startX and 0xffffffffL).toInt())
                val clipRegionX = R7.b_2.a(0, framesIndex)
                returnValue = U0.j(clipRegionX)
            }
            2 -> {
                val startY = ((p1 as U0.l_2).a)
                val endY = (p2 as U0.m_2)
                val rawStartX = 0L
                // The start position is fixed at 0L, and the two arguments are passed through
                // unchanged.
                val framesIndex = (captured as e0.f_2).a(rawStartX, startY, endY)
                returnValue = U0.j(framesIndex)
            }
            3 -> {
                val padding = (p1 as D.p_2)
                val bounds = (p2 as Number).toInt()
                // The captured function maps the first argument to a D.b_2, whose a is rewrapped
                // in a new D.b_2. The Int argument is not read.
                val result = (captured as Function1<D.p_2, Any?>).invoke(padding) as D.b_2
                val value = (result).a
                returnValue = D.b_2(value)
            }
            4 -> {
                val event = (p1 as q5.a_2)
                val captureBodies = (p2 as Boolean)
                val capture = captured as Ja.b_2
                val eventDetails = Ae.h_2(event, capture.d as G5.d_2)
                val session = (capture.a as J5.b_2).b()
                val remoteConfig = session?.b()
                val networkConfig = remoteConfig?.o
                val attributes = LinkedHashSet<Any?>()
                val headers = LinkedHashSet<Any?>()
                val contentTypes = LinkedHashSet<String>()
                val defaultRule = G5.c_2.a
                // The default rule G5.c_2.a is always appended last, so even with no network
                // config there is one rule to test.
                val rules: Iterable<u5.f_2> = networkConfig?.b?.plus(defaultRule) ?: listOf(defaultRule)

                // Keep only the rules whose URL, status, content type and required attribute match the event
                val matchingRules = ArrayList<u5.f_2>()
                // A rule is kept only if it passes all four checks in order. A null field in the
                // rule skips its check, except status, which then falls back to 400 and above.
                for (rule in rules) {
                    val urlPattern = rule.a
                    if (urlPattern != null && !nf.n_2.f0(Ga.l0_2.y0(event.c), urlPattern, false)) {
                        continue
                    }
                    val status = event.d
                    val statusCode = rule.b
                    // With no status in the rule, any status of 400 or more matches, so 404 passes
                    // and 200 fails. With a status, only an exact match passes, so a rule with 200
                    // accepts 200 and rejects 404.
                    if (!(statusCode == null && status >= 400 || statusCode != null && status == statusCode)) {
                        continue
                    }
                    val contentType = rule.c
                    if (contentType != null) {
                        // The lazy response type is read only when a rule names a content type. An
                        // unknown response type does not reject the rule; only a known type that
                        // fails the check does.
                        val responseType = (eventDetails.b as Lazy<*>).value as String?
                        if (responseType != null && !nf.n_2.f0(responseType, contentType, false)) {
                            continue
                        }
                    }
                    // Only the first attribute with c set is checked against the body, and a null
                    // result from L5.f_2.c drops the rule.
                    val requiredAttribute = rule.g.firstOrNull { (it as u5.d_2).c } as u5.d_2?
                    if (requiredAttribute != null) {
                        val body = (eventDetails.c as Lazy<*>).value as L5.b_2?
                        if (L5.f_2.c(requiredAttribute.a, body, true) == null) {
                            continue
                        }
                    }
                    matchingRules.add(rule)
                }

                // The config stays null when no rule matched, and the branch then returns null
                // below, so the event is dropped.
                val rulesConfig: G5.a_2?
                if (matchingRules.isEmpty()) {
                    rulesConfig = null
                } else {
                    var captureQuery = false
                    var captureResponseBody = false
                    var captureRequestBody = false
                    // Flags combine by OR across matching rules. Headers, attributes and content
                    // types are merged into insertion-ordered sets, so a duplicate across rules
                    // appears once, in first-seen order.
                    for (rule in matchingRules) {
                        if (rule.d) {
                            captureQuery = true
                        }
                        if (rule.e) {
                            captureRequestBody = true
                        }
                        if (rule.f) {
                            captureResponseBody = true
                        }
                        headers.addAll(rule.h)
                        attributes.addAll(rule.g)
                        val contentType = rule.c
                        if (contentType != null) {
                            contentTypes.add(contentType)
                        }
                    }
                    // Capture is enabled only if the network config says so. With no network
                    // config it defaults to false.
                    val enabled = networkConfig?.a ?: false
                    rulesConfig = G5.a_2(
                        captureQuery, captureResponseBody, captureRequestBody, enabled,
                        attributes.toList(), headers.toList(), contentTypes.toList()
                    )
                }

                if (rulesConfig == null) {
                    return null
                }

                // The masking pattern list is read while holding its own lock, so the URL is
                // masked against a list that cannot change mid-read.
                val maskedEvent = synchronized(capture.e as ArrayList<*>) {
                    val urlMaskingPatterns = capture.e as ArrayList<*>
                    val url = event.c
                    q5.a_2.a(
                        event, Ga.l0_2.k0(Ch.k_2.h(Ga.l0_2.y0(url)), urlMaskingPatterns), null, null, null, null,
                        null, null, Ga.l0_2.E(url), null, null, null, null, null, null, null, null, null, null,
                        null, 268419067
                    )
                }
                val encryptor = capture.c as Ae.h_2
                val telemetrySender = capture.d as G5.d_2
                // Request and response headers go through the same helper, told apart by 1 and 2.
                // The b, c and d fields of each result are copied into the event below.
                val requestHeaders = l9.a_2.o(rulesConfig, maskedEvent.s, 1, encryptor, telemetrySender)
                val responseHeaders = l9.a_2.o(rulesConfig, maskedEvent.t, 2, encryptor, telemetrySender)
                // The event is rebuilt in stages, each feeding the next: masked URL, headers,
                // query, key data, body fields, then processed bodies.
                val withHeaders = q5.a_2.a(
                    maskedEvent, null, null, null, requestHeaders.d as Map<*, *>?,
                    responseHeaders.d as Map<*, *>?, requestHeaders.c as ByteArray?,
                    responseHeaders.c as ByteArray?, null, null, null, null, null, null, null, null, null, null,
                    requestHeaders.b as Map<*, *>?, responseHeaders.b as Map<*, *>?, 67093503
                )

                // The query is processed only when the merged config's a flag is set; otherwise
                // null is passed in that position.
                val processedQuery = if (rulesConfig.a) {
                    val query = withHeaders.o
                    encryptor.q(query, true, query?.size, 2000L, G5.e_2(telemetrySender, 2))
                } else {
                    null
                }
                val withQuery = q5.a_2.a(
                    withHeaders, null, null, null, null, null, null, null, processedQuery, null, null, null,
                    null, null, null, null, null, null, null, null, 268419071
                )

                val keyEncryptor = capture.b as t4.h_2
                // Key material is needed when any header or attribute has its b flag set, or when
                // any of the three capture flags is on. Otherwise the IV, the encrypted key and
                // the config number all stay null.
                val needsEncryption = rulesConfig.f.any { (it as u5.i_2).b } ||
                    rulesConfig.e.any { (it as u5.d_2).b } ||
                    rulesConfig.b || rulesConfig.c || rulesConfig.a
                val bodyPaths = rulesConfig.g
                // An empty content-type list is passed as null rather than as an empty list.
                val paths = if (bodyPaths.isEmpty()) null else bodyPaths
                val iv = if (needsEncryption) (encryptor.c as IvParameterSpec).iv else null
                val encryptedKey = if (needsEncryption) keyEncryptor.t((encryptor.d as SecretKeySpec).encoded) else null
                val remoteConfigNumber: Long? = if (needsEncryption) remoteConfig?.l?.toLong() else null
                val withEncryption = q5.a_2.a(
                    withQuery, null, null, null, null, null, null, null, null, iv, encryptedKey,
                    remoteConfigNumber, "native", paths, null, null, null, null, null, null, 265060351
                )

                val withBodies: q5.a_2
                // With captureBodies set, four field sets are built, plain and encrypted, for
                // request (1) and response (2). Only the encrypted sets pass through ja.b_2.n with
                // the encryptor. Without the flag, C5.a_2.b fills all four positions and is still
                // passed through ja.b_2.n for the encrypted ones.
                if (captureBodies) {
                    val requestFields = ja.b_2.g(rulesConfig, telemetrySender, false, 1, H5.a_2(eventDetails, 0))
                    val responseFields = ja.b_2.g(rulesConfig, telemetrySender, false, 2, H5.a_2(eventDetails, 1))
                    val encryptedRequestFields =
                        ja.b_2.g(rulesConfig, telemetrySender, true, 1, H5.a_2(eventDetails, 2))
                    val encryptedResponseFields =
                        ja.b_2.g(rulesConfig, telemetrySender, true, 2, H5.a_2(eventDetails, 3))
                    val requestCopy = if (requestFields != null) Ga.l0_2.m(requestFields) else null
                    val responseCopy = if (responseFields != null) Ga.l0_2.m(responseFields) else null
                    withBodies = q5.a_2.a(
                        withEncryption, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, requestCopy, ja.b_2.n(encryptor, encryptedRequestFields), responseCopy,
                        ja.b_2.n(encryptor, encryptedResponseFields), null, null, 205520895
                    )
                } else {
                    val empty = C5.a_2.b
                    withBodies = q5.a_2.a(
                        withEncryption, null, null, null, null, null, null, null, null, null, null, null, null,
                        null, empty, ja.b_2.n(encryptor, empty), empty, ja.b_2.n(encryptor, empty), null, null,
                        205520895
                    )
                }

                val requestBody: ByteArray? = withBodies.g
                // Each body is processed only when its flag is set and its bytes are non-empty, so
                // an empty array is treated like null. The request body depends on c and the
                // response body on b.
                val processedRequestBody = if (rulesConfig.c && requestBody != null && requestBody.isNotEmpty()) {
                    encryptor.q(requestBody, true, withBodies.h, 64000L, G5.e_2(telemetrySender, 0))
                } else {
                    null
                }
                val responseBody: ByteArray? = withBodies.i
                val processedResponseBody = if (rulesConfig.b && responseBody != null && responseBody.isNotEmpty()) {
                    encryptor.q(responseBody, true, withBodies.j, 5000L, G5.e_2(telemetrySender, 1))
                } else {
                    null
                }
                return q5.a_2.a(
                    withBodies, null, processedRequestBody, processedResponseBody, null, null, null, null, null,
                    null, null, null, null, null, null, null, null, null, null, null, 268435135
                )
            }
            5 -> {
                val composable = (p1 as Composer)
                val changed = (p2 as Number).toInt()
                if ((changed and 0xB) == 2 && (composable as S.o_2).A()) {
                    (composable as S.o_2).M()
                } else {
                    val composerImpl = composable as S.o_2
                    // R with this key and s(false) bracket the call, so the two must stay paired.
                    composerImpl.R(1275643845)
                    I.e_2.b(captured as e0.o_2, composerImpl, 0)
                    composerImpl.s(false)
                }
                return Unit
            }
            6 -> {
                // Only the a field of the offset reaches f; the first argument is not read.
                val change = (p1 as u0.q_2)
                val offset = (p2 as j0.c_2)
                (captured as I.i0_2).f(offset.a)
                return Unit
            }
            7 -> {
                val composer = (p1 as Composer)
                val changed = (p2 as Number).toInt()
                if ((changed and 0xB) == 2 && (composer as S.o_2).A()) {
                    (composer as S.o_2).M()
                } else {
                    la.b_2.c(captured as Function2<Any?, Any?, Any?>, composer, 0)
                }
                return Unit
            }
            8 -> {
                val name = (p1 as String)
                val index = (p2 as Int?)
                // The name argument is ignored. The index may be null and is passed along with the
                // captured list.
                app.support.H_2.L(Pa.d_2(3, index, captured as List<*>))
                return Unit
            }

            9 -> {
                return applyChanges(
                    changed = (p1 as Set<Any?>),
                    snapshot = (p2 as c0.g_2)
                )
            }

            10 -> {
                val changedSet = (p1 as Set<Any?>)
                val snapshot = (p2 as c0.g_2)
                // h runs only if at least one changed object is not a c0.B_2 or returns true from
                // b(4). An empty set, or a set holding only rejected objects, is ignored.
                if ((changedSet as Iterable<Any?>).any { obj: Any? -> (obj !is c0.B_2 || obj.b(4)) }) {
                    (captured as rf.f_2).h(changedSet)
                }

                return Unit
            }

            11 -> {
                // Every non-null item from the captured function must be accepted by the registry,
                // when there is one, or the call throws. A non-empty list is returned as a new
                // ArrayList, and an empty one as null.
                val scope = (p1 as b0.a_2)
                val list = (captured as Function2<Any?, Any?, Any?>).invoke(scope, p2) as List<*>
                val size = list.size
                for (index in 0 until size) {
                    val item = list[index]
                    if (item != null) {
                        val registry = scope.b
                        if (registry != null && !registry.a(item)) {
                            throw IllegalArgumentException("item can't be saved")
                        }
                    }
                }
                return if (list.isNotEmpty()) ArrayList(list) else null
            }

            12 -> {
                val changedSet = (p1 as Set<Any?>)
                val snapshot = (p2 as c0.g_2)

                // Pending notifications are merged without a lock, and the loop retries until
                // compareAndSet wins. Starting empty, set A is stored alone, then B gives [A, B],
                // then C gives [C, A, B], since a later set is prepended to an existing list.
                while (true) {
                    val observer = captured as c0.x_2
                    val pending = observer.b
                    val oldValue = pending.get()
                    val newValue: Any? = when (oldValue) {
                        null -> changedSet
                        is Set<*> -> listOf(oldValue, changedSet)
                        is List<*> -> listOf(changedSet) + oldValue
                        else -> S.p_2.r("Unexpected notification")
                    }
                    if (pending.compareAndSet(oldValue, newValue)) {
                        // The callback in a is invoked only after the swap succeeds, and only when
                        // c0.x_2.a returns true for this observer.
                        if (c0.x_2.a(observer)) {
                            (observer.a as Function1<Any?, Any?>).invoke(E5(observer, 14))
                        }
                        return Unit
                    }
                }
            }

            13 -> {
                val accumulator = (p1 as e0.o_2)
                var modifier: e0.o_2 = (p2 as e0.m_2)
                // Elements of type e0.i_2 are first expanded by invoking their composable with the
                // captured composer and 0, and the result is passed through S7.i_2.G. All other
                // elements are combined by h as they are.
                if (modifier is e0.i_2) {
                    val composable = (modifier.c) as Function3<Any?, Any?, Any?, Any?>
                    val type = (e0.l_2.a)
                    val changed = 0
                    val composer = captured as Composer
                    modifier = S7.i_2.G(composer, composable.invoke(type, composer, changed) as e0.o_2)
                }

                return accumulator.h(modifier)
            }

            14 -> {
                val datadogContext = (p1 as j6.a_2)
                val eventBatchWriter = (p2 as m6.b_2)
                val operation = captured as B.b0_2
                // When d is an m6.d_2, nothing is written. F is called on the value from c, and g
                // receives the continuation if there is one.
                val isLoop = ((operation).d is m6.d_2)
                val continuation = (operation).f as i7.a_2?

                if (isLoop) {
                    val o6Call = (operation.c as o6.a_2).o()
                    ja.a_2.F(o6Call, 3, i6.b_2.USER, m7.a_2.h, null, false, 56)

                    continuation?.let {
                        (operation.g as Function1<Any?, Any?>).invoke(it)
                    }
                    return Unit
                }
                // Otherwise e builds the value from the context and d.a writes it. On success h
                // gets the continuation. A false result goes to f as null, and any Exception goes
                // to f as the exception.
                try {
                    val result = (operation.e as Function1<Any?, Any?>).invoke(datadogContext)
                    val success = (operation.d as m6.a_2).a(eventBatchWriter, result, operation.b)
                    if (success) {
                        continuation?.let {
                            (operation.h as Function1<Any?, Any?>).invoke(it)
                        }

                    } else {
                        operation.f(null)
                    }
                } catch (ex: Exception) {
                    operation.f(ex)
                }

                return Unit
            }

            15 -> {
                // Returns true only when both states are PostExit and the captured object's a.d
                // flag is false.
                val from = p1 as v.q_2?
                val to = p2 as v.q_2?

                return from == v.q_2.PostExit && to == v.q_2.PostExit && !(captured as v.z_2).a.d
            }

            16 -> {
                val environmentBuilder = (p1 as pd.r_2)
                // Only the captured string is applied to the first builder; the second argument is
                // not read.
                val pageviewBuilder = (p2 as io.heap.core.common.proto.a_2)
                val string = (captured as String)
                environmentBuilder.f(string)
                return Unit
            }

            else -> {
                // Any kind other than 0 to 16 lands here. The output of l() on the captured
                // source's a is merged into the second builder.
                val environmentBuilder = (p1 as pd.r_2)
                val lastPageviewInfoBuilder = (p2 as io.heap.core.common.proto.a_2)
                val source = captured as xd.b_2
                lastPageviewInfoBuilder.mergeFrom(source.a.l())
                return Unit
            }
        }
        return returnValue
    }
}
