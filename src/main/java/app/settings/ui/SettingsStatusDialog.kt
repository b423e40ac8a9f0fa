package app.settings.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import com.TelleTor.TelleTor2.R

/**
 * The status of a settings action: a spinner while it runs, then its title and message with a close button.
 * [onAction] takes the choice of the action dialog this one replaces; the status itself offers none.
 */
@Composable
fun SettingsStatusDialog(
    visible: Boolean,
    loading: Boolean,
    title: String,
    message: String,
    modifier: Modifier?,
    onDismiss: () -> Any?,
    onAction: (Any?) -> Any?,
) {
    if (!visible) return
    AlertDialog(
        onDismissRequest = { onDismiss() },
        modifier = modifier ?: Modifier,
        title = { Text(title) },
        text = { if (loading) CircularProgressIndicator() else Text(message) },
        confirmButton = {
            if (!loading) TextButton(onClick = { onDismiss() }) { Text(stringResource(R.string.close_button_copy)) }
        },
    )
}
