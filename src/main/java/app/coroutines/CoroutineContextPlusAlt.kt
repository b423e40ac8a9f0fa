/*
 * Adds one element to a coroutine context through plus, as a function class instantiated per use.
 */
package app.coroutines

import kotlin.coroutines.CoroutineContext

class CoroutineContextPlusAlt : Function2<CoroutineContext, CoroutineContext.Element, CoroutineContext> {
    override fun invoke(context: CoroutineContext, element: CoroutineContext.Element): CoroutineContext = context.plus(element)
}
