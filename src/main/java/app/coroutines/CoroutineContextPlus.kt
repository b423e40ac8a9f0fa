/*
 * Adds one element to a coroutine context through plus, as a shared two-argument function object.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

/**
 * Basic operation on [CoroutineContext]
 */
object CoroutineContextPlus : Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    override fun invoke(context: CoroutineContext, element: CoroutineContext.Element): CoroutineContext = context.plus(element)
}
