package app.onboarding.usertype

import A0.x1_2
import kotlin.jvm.functions.Function1
import viewmodel.UserTypeViewModel

/**
 * Collects the view model's events and hands each one to [onEvent]; runs until cancelled.
 */
suspend fun collectUserTypeFlow(
    viewModel: UserTypeViewModel,
    onEvent: Function1<*, *>
): Nothing {
    // The Nothing return type holds only while this collect never returns.
    viewModel.events.flow.collect(x1_2(onEvent, 2))
}
