/*
 * Collects the view model's uiState as Compose state, so each new state it emits recomposes the
 * column of back button, name or error, role, email and phone.
 */
package app.profile2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.profile.editor.ProfileViewModel
import com.TelleTor.TelleTor2.R

/** The signed-in user's profile as the view model loaded it, with back and edit actions. */
@Composable
fun ProfileScreen(viewModel: ProfileViewModel, onBack: () -> Unit, onOpenEditProfile: () -> Unit, onEditProfile: () -> Unit) {
    val state by viewModel.uiState.collectAsState()
    Column(modifier = Modifier.padding(20.dp)) {
        TextButton(onClick = onBack) { Text("<") }
        // On error this line shows errorMessage in place of the name, while role, email and phone
        // still show from the same state.
        Text(if (state.isError) state.errorMessage else state.fullName)
        Text(state.role)
        Text(state.email)
        Text(state.phoneNumber)
        TextButton(onClick = onOpenEditProfile) { Text(stringResource(R.string.edit_profile_title)) }
    }
}
