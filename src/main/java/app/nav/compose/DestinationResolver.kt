/*
 * Picks the enter or exit animation for a navigation change by walking a destination's hierarchy.
 * Enter reads the target entry's destination and exit reads the initial entry's, and
 * navigator.isPopping chooses between the pop and regular transition properties. Only
 * ComposeDestination candidates contribute a transition. When none does, the pop case asks
 * fallbackResolver and the other case asks defaultResolver.
 */
package app.nav.compose

import navgraph.DestinationHolder
import navgraph.NavDestination
import tasks2.TraceUtil
import transition.EnterTransition
import transition.ExitTransition
import transition.NavEntry

/**
 * Implemented as a plain Function1 so it can be passed wherever a transition lambda over Any? is
 * expected.
 */
class DestinationResolver(
    val navigator: InputValidationShowListener,
    val fallbackResolver: Function1<Any?, Any?>,
    val defaultResolver: Function1<Any?, Any?>,
    val routeKind: Int
) : Function1<Any?, Any?> {
    /**
     * The casts throw ClassCastException if scope is not a NavEntry, the entry is not a
     * DestinationHolder, or its destination is not a ComposeDestination.
     */
    override fun invoke(scope: Any?): Any? {
        // 0 selects enter transitions, and every other value, such as 1, selects exit transitions.
        when (routeKind) {
            0 -> {
                // Enter transition: the first destination in the hierarchy that defines one wins
                val entryScope = scope as NavEntry
                val destination = (entryScope.targetEntry() as DestinationHolder).destination as ComposeDestination
                // isPopping must hold a Boolean, and when it is true the popEnterTransition
                // lambdas are consulted and fallbackResolver supplies the default.
                if (navigator.isPopping.value as Boolean) {
                    NavDestination.staticFlag
                    var result: EnterTransition? = null
                    // For example, if the first candidate's popEnterTransition is null or returns
                    // null and the next ComposeDestination's returns T, T is returned and later
                    // candidates are never read.
                    for (candidate in TraceUtil.hierarchy(destination)) {
                        val transition = when (candidate) {
                            is ComposeDestination -> candidate.popEnterTransition?.invoke(entryScope) as EnterTransition?
                            is GraphDestination -> null
                            else -> null
                        }
                        if (transition != null) {
                            result = transition
                            break
                        }
                    }
                    // The resolver's result is cast, so it must be a non-null EnterTransition.
                    return result ?: fallbackResolver.invoke(entryScope) as EnterTransition
                }
                NavDestination.staticFlag
                var result: EnterTransition? = null
                for (candidate in TraceUtil.hierarchy(destination)) {
                    val transition = when (candidate) {
                        is ComposeDestination -> candidate.enterTransition?.invoke(entryScope) as EnterTransition?
                        is GraphDestination -> null
                        else -> null
                    }
                    if (transition != null) {
                        result = transition
                        break
                    }
                }
                return result ?: defaultResolver.invoke(entryScope) as EnterTransition
            }
            else -> {
                // Exit transition: the first destination in the hierarchy that defines one wins
                val entryScope = scope as NavEntry
                // Exit uses the entry being left rather than the target, so the outgoing screen's
                // hierarchy decides.
                val destination = (entryScope.initialEntry() as DestinationHolder).destination as ComposeDestination
                if (navigator.isPopping.value as Boolean) {
                    NavDestination.staticFlag
                    var result: ExitTransition? = null
                    for (candidate in TraceUtil.hierarchy(destination)) {
                        val transition = when (candidate) {
                            is ComposeDestination -> candidate.popExitTransition?.invoke(entryScope) as ExitTransition?
                            is GraphDestination -> null
                            else -> null
                        }
                        if (transition != null) {
                            result = transition
                            break
                        }
                    }
                    return result ?: fallbackResolver.invoke(entryScope) as ExitTransition
                }
                NavDestination.staticFlag
                var result: ExitTransition? = null
                for (candidate in TraceUtil.hierarchy(destination)) {
                    val transition = when (candidate) {
                        is ComposeDestination -> candidate.exitTransition?.invoke(entryScope) as ExitTransition?
                        is GraphDestination -> null
                        else -> null
                    }
                    if (transition != null) {
                        result = transition
                        break
                    }
                }
                // Non-pop exits use defaultResolver, which must return a non-null ExitTransition.
                return result ?: defaultResolver.invoke(entryScope) as ExitTransition
            }
        }
    }
}
