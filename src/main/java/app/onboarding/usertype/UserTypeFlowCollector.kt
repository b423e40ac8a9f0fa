package app.onboarding.usertype

import app.usertype.UserTypeViewModel

/**
 * Collects the view model's events and hands each one to [onEvent]; runs until cancelled.
 */
suspend fun collectUserTypeFlow(
    viewModel: UserTypeViewModel,
    onEvent: (Any?) -> Any?
): Nothing {
    // The Nothing return type holds only while this collect never returns.
    viewModel.events.collect { onEvent(it) }
}
