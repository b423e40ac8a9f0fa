package app.settings.ui

import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable

/**
 * A title and message with a close button ([dismissText], [onDismiss]); with a [confirmText] a second button
 * runs [onConfirm].
 */
@Composable
fun ConfirmationDialog(
    title: String,
    message: String,
    confirmText: String?,
    dismissText: String,
    onConfirm: () -> Any?,
    onDismiss: () -> Any?,
) {
    AlertDialog(
        onDismissRequest = { onDismiss() },
        title = { Text(title) },
        text = { Text(message) },
        confirmButton = {
            if (confirmText != null) {
                TextButton(onClick = { onConfirm() }) { Text(confirmText) }
            }
            TextButton(onClick = { onDismiss() }) { Text(dismissText) }
        },
    )
}
