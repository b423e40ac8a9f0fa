/*
 * Renders the profile settings screen from a ProfileUiState by choosing one of three branches: a
 * loading screen, a full-screen error dialog, or the scrolling profile content. In the content
 * branch, the delete confirmation, delete error and delete success dialogs are drawn after the
 * column. Each is driven by its own state field and checked on its own, so several can appear
 * together if the state sets more than one. Every user action is passed out through a callback,
 * and the only state kept here is the remembered scroll position and dismiss handlers.
 */
package app.profile2

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.profile.model.ProfileUiState
import com.TelleTor.TelleTor2.R

@Composable
internal fun AccountContent(
    state: ProfileUiState,
    onRetry: () -> Unit,
    onBack: () -> Unit,
    onDismissDeleteConfirm: () -> Unit,
    onConfirmDelete: () -> Unit,
    onDeleteSuccessDismiss: () -> Unit,
    onPropertySelected: (String?) -> Unit,
    onEditProfile: () -> Unit,
    onDeleteErrorDismiss: () -> Unit
) {
    // Order matters: isLoading is checked before isError, so a state with both flags set shows
    // only the loading screen.
    when {
        state.isLoading -> LoadingScreen(onRetry = onRetry, onBack = onBack)
        state.isError -> {
            ErrorDialog(
                title = stringResource(R.string.title_profile_settings),
                message = if (state.errorMessage == "GENERIC_FETCH_ERROR") {
                    stringResource(R.string.error_generic_message)
                } else {
                    state.errorMessage
                },
                titleColor = null,
                buttonText = stringResource(R.string.retry),
                onDismiss = remember { ActivityActionCallable(0) },
                onRetry = onRetry
            )
        }
        else -> {
            Column(modifier = Modifier.fillMaxSize()) {
                // Header's navigate slot is wired to onRetry and its action slot to onBack, so the
                // caller sees those callbacks from here as well as from the loading screen.
                Header(
                    title = stringResource(R.string.title_profile_settings),
                    onNavigate = onRetry,
                    subtitle = stringResource(R.string.subtitle_profile_settings),
                    onAction = onBack
                )
                
                // Only this inner column scrolls, so the header above stays fixed while the
                // summary, contacts, properties and edit button move.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .verticalScroll(rememberScrollState())
                        .padding(20.dp)
                ) {
                    Spacer(modifier = Modifier.height(8.dp))
                    ProfileSummary(
                        fullName = state.fullName,
                        role = state.role
                    )
                    
                    Spacer(modifier = Modifier.height(20.dp))
                    
                    ContactInfo(
                        phone = state.phoneNumber,
                        email = state.email
                    )
                    
                    Spacer(modifier = Modifier.height(24.dp))
                    
                    // Which property is open comes entirely from state.expandedPropertyId;
                    // selections go back through onPropertySelected, which accepts null.
                    PropertyList(
                        properties = state.properties,
                        expandedPropertyId = state.expandedPropertyId,
                        onPropertySelected = onPropertySelected
                    )
                    
                    Spacer(modifier = Modifier.height(24.dp))
                    
                    EditButton(onClick = onEditProfile)
                }
            }

            // These dialogs come after the column in the same composition, so they draw over the
            // profile content rather than replacing it.
            if (state.showDeleteAccountConfirm) {
                // After the named arguments, the remaining values (two nulls, ten colors and a
                // final false) are bound by position, so their meaning depends on DeleteConfirm's
                // parameter order.
                DeleteConfirm(
                    title = stringResource(R.string.delete_account_prompt),
                    message = stringResource(R.string.delete_account_message),
                    actionText = stringResource(R.string.delete_account_action),
                    buttonText = stringResource(R.string.delete_account),
                    actionDescription = stringResource(R.string.content_description_confirm_delete_account),
                    onDismiss = onDismissDeleteConfirm,
                    onConfirm = onConfirmDelete,
                    null,
                    null,
                    colorResource(R.color.text_secondary),
                    colorResource(R.color.white),
                    colorResource(R.color.text_secondary),
                    colorResource(R.color.text_primary),
                    colorResource(R.color.white),
                    colorResource(R.color.text_primary),
                    colorResource(R.color.white),
                    colorResource(R.color.background_dialog),
                    colorResource(R.color.background_dialog),
                    colorResource(R.color.background_dialog),
                    false
                )
            }

            // Shown whenever deleteAccountErrorMessage is non-null; its button calls
            // onDeleteErrorDismiss through the onRetry slot, so the dialog stays until the caller
            // clears the message.
            state.deleteAccountErrorMessage?.let { errorMessage ->
                ErrorDialog(
                    title = stringResource(R.string.delete_account_error_title),
                    message = errorMessage,
                    titleColor = null,
                    buttonText = stringResource(R.string.dismiss),
                    onDismiss = remember { ActivityActionCallable(0) },
                    onRetry = onDeleteErrorDismiss
                )
            }

            // The success notice reuses ErrorDialog, and its button runs onDeleteSuccessDismiss
            // through the onRetry slot.
            if (state.showDeleteAccountSuccess) {
                ErrorDialog(
                    title = stringResource(R.string.delete_account),
                    message = stringResource(R.string.delete_account_success_message),
                    titleColor = null,
                    buttonText = stringResource(R.string.dismiss),
                    onDismiss = remember { ActivityActionCallable(0) },
                    onRetry = onDeleteSuccessDismiss
                )
            }
        }
    }
}
