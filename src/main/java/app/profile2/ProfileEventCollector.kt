package app.profile2

import app.profile.editor.ProfileViewModel

/**
 * Collects the view model's events until the calling coroutine is cancelled.
 */
internal suspend fun collectProfileEvents(
    viewModel: ProfileViewModel,
    openLogin: () -> Unit,
    openApplications: () -> Unit,
    openAccount: () -> Unit,
): Nothing = viewModel.events.flow.collect(
    NavigationEventCollector(openLogin, openApplications, openAccount, 1),
)
