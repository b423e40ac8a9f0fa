package app.compose.layout

import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable

/**
 * The frame of a profile destination other than the edit form: the system back goes through
 * [onBackWithGuard]; [state] and [showExitDialog] are the destination's own actions.
 */
@Composable
fun ProfileLayout(onBackWithGuard: () -> Unit, state: () -> Unit, showExitDialog: () -> Unit) {
    BackHandler(onBack = onBackWithGuard)
}
