/*
 * Two composables for the profile form: a top bar with a back icon and a title, and a single-line
 * outlined field whose label gains " *" when required. The field remembers its last focus state so
 * it can tell a real focus loss from any other focus report.
 */
package app.profile2

import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material.icons.Icons
import androidx.compose.material.icons.automirrored.filled.ArrowBack
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.OutlinedTextField
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.unit.dp

/** The form's top bar: a back button and the [title]. */
@Composable
fun BookInvitationButton(title: String, onBackClick: () -> Unit) {
    Row(Modifier.fillMaxWidth().padding(4.dp), verticalAlignment = Alignment.CenterVertically) {
        IconButton(onClick = onBackClick) {
            // With a null contentDescription, accessibility services read no label for the back
            // icon.
            Icon(Icons.AutoMirrored.Filled.ArrowBack, contentDescription = null)
        }
        Text(title)
    }
}

/**
 * One labelled form field; a required one is marked with "*". [onFocusLost] runs when the field
 * loses the focus it had.
 */
@Composable
fun BatteryAlertChannel(
    label: String,
    value: String,
    onValueChange: (String) -> Unit,
    isRequired: Boolean = false,
    keyboardOptions: KeyboardOptions = KeyboardOptions.Default,
    onFocusLost: (() -> Unit)? = null,
) {
    // Kept per field across recompositions. It starts false, so the first focus report, which is
    // unfocused, runs no onFocusLost.
    val hadFocus = remember { mutableStateOf(false) }
    OutlinedTextField(
        value = value,
        onValueChange = onValueChange,
        label = { Text(if (isRequired) "$label *" else label) },
        keyboardOptions = keyboardOptions,
        singleLine = true,
        modifier = Modifier.fillMaxWidth().onFocusChanged {
            // Runs only on a change from focused to unfocused. Tapping away from a focused field
            // gives hadFocus true and isFocused false, so onFocusLost runs once, and later
            // unfocused reports find hadFocus already false.
            if (hadFocus.value && !it.isFocused) onFocusLost?.invoke()
            hadFocus.value = it.isFocused
        },
    )
}
