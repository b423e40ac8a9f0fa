/*
 * Draws the edit-profile form as a stateless composable: a header with a back action, a scrolling
 * column of four labelled inputs and a save button, with a centred progress spinner layered over
 * everything while isLoading is true. Every value arrives as a parameter and every edit leaves
 * through a callback, so the caller owns the state and must pass changed values back in for the
 * fields to update. The email field also reports its current value when it loses focus.
 */
package app.profile2

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.unit.dp
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import app.ui.button.PrimaryButton
import app.ui.button.style.ButtonStyle
import com.TelleTor.TelleTor2.R

@Composable
fun ProfileFormContent(
    isLoading: Boolean, onBackClick: () -> Unit,
    firstName: String, onFirstNameChange: (String) -> Unit,
    lastName: String, onLastNameChange: (String) -> Unit,
    phoneNumber: String, onPhoneNumberChange: (String) -> Unit,
    email: String, onEmailChange: (String) -> Unit,
    onEmailFocusLost: (String) -> Unit,
    isEmailPending: Boolean, isSaving: Boolean,
    onSaveClick: () -> Unit
) {
    // Box stacks its children in declaration order, so the loading overlay declared after the
    // column is drawn on top of the form.
    Box(modifier = Modifier.fillMaxSize()) {
        Column(modifier = Modifier.fillMaxSize()) {
            BookInvitationButton(
                title = stringResource(R.string.edit_profile_title),
                onBackClick = onBackClick
            )
            // verticalScroll is applied before padding, so the padding scrolls together with the
            // content instead of staying fixed at the edges.
            Column(
                Modifier.fillMaxSize().verticalScroll(
                    state = rememberScrollState()
                ).padding(horizontal = 16.dp, vertical = 20.dp)
            ) {
                BatteryAlertChannel(
                    label = stringResource(R.string.profile_first_name_label),
                    value = firstName,
                    onValueChange = onFirstNameChange,
                    isRequired = true,
                )
                Spacer(Modifier.height(18.dp))
                BatteryAlertChannel(
                    label = stringResource(R.string.profile_last_name_label),
                    value = lastName,
                    onValueChange = onLastNameChange,
                    isRequired = true,
                )
                Spacer(Modifier.height(18.dp))
                // Phone is the only field that does not pass isRequired; it requests a phone
                // keyboard.
                BatteryAlertChannel(
                    label = stringResource(R.string.profile_phone_label),
                    value = phoneNumber,
                    onValueChange = onPhoneNumberChange,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Phone),
                )
                Spacer(Modifier.height(18.dp))
                // Keying remember on both the callback and email builds a new lambda whenever
                // either one changes, so onEmailFocusLost always receives the email from the
                // latest composition rather than a stale value.
                BatteryAlertChannel(
                    label = stringResource(R.string.profile_email_label),
                    value = email,
                    onValueChange = onEmailChange,
                    isRequired = true,
                    keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Email),
                    onFocusLost = remember(onEmailFocusLost, email) { { onEmailFocusLost(email) } }
                )
                Spacer(Modifier.height(32.dp))
                // Enabled only while isEmailPending is true and no save is in progress; with
                // isEmailPending false it stays disabled whatever the fields contain.
                PrimaryButton(
                    text = stringResource(R.string.save_button_text),
                    onClick = onSaveClick,
                    modifier = Modifier.fillMaxWidth(),
                    enabled = isEmailPending && !isSaving,
                    style = ButtonStyle.Outlined
                )
            }
        }

        // The form stays composed underneath, and the overlay is added only while loading.
        if (isLoading) {
            Box(
                modifier = Modifier.fillMaxSize().padding(16.dp),
                contentAlignment = Alignment.Center
            ) {
                CircularProgressIndicator()
            }
        }
    }
}
