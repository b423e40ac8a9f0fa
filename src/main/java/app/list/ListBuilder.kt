/*
 * Lays out the edit-profile form from state the caller holds, passing each value and callback
 * straight through, and keeps no state of its own.
 */
package app.list

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import app.profile2.ProfileFormContent
import app.settings.ui.ConfirmationDialog
import com.TelleTor.TelleTor2.R

/**
 * The edit-profile screen: the form with the given values, and a failed save's message over it
 * until it is dismissed. Save sends the four values shown.
 */
@Composable
fun ListBuilder(
    firstName: String,
    lastName: String,
    phoneNumber: String,
    email: String,
    isSaveEnabled: Boolean,
    isLoading: Boolean,
    isSaving: Boolean,
    saveErrorMessage: String?,
    onFirstNameChange: (String) -> Unit,
    onLastNameChange: (String) -> Unit,
    onPhoneNumberChange: (String) -> Unit,
    onEmailChange: (String) -> Unit,
    onBack: () -> Unit,
    onSaveClick: (String, String, String, String) -> Unit,
    onSaveErrorDismiss: () -> Unit,
) {
    // The save lambda reads this composition's parameters, so it sends the values the form is
    // showing; losing focus on the email field does nothing here.
    ProfileFormContent(
        isLoading = isLoading, onBackClick = onBack,
        firstName = firstName, onFirstNameChange = onFirstNameChange,
        lastName = lastName, onLastNameChange = onLastNameChange,
        phoneNumber = phoneNumber, onPhoneNumberChange = onPhoneNumberChange,
        email = email, onEmailChange = onEmailChange,
        onEmailFocusLost = {},
        isEmailPending = isSaveEnabled, isSaving = isSaving,
        onSaveClick = { onSaveClick(firstName, lastName, phoneNumber, email) },
    )
    if (saveErrorMessage != null) {
        // With confirmText null and onConfirm empty, only onDismiss acts; the caller has to set
        // saveErrorMessage to null there, or the next recomposition shows the dialog again.
        ConfirmationDialog(
            title = stringResource(R.string.error),
            message = saveErrorMessage,
            confirmText = null,
            dismissText = stringResource(R.string.ok),
            onConfirm = {},
            onDismiss = onSaveErrorDismiss,
        )
    }
}
