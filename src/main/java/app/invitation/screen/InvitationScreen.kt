package app.invitation.screen

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.AlertDialog
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.material3.TextButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import app.invite.AcceptInviteEmpty
import app.invite.AcceptInviteFailed
import app.invite.AcceptRequest
import app.invite.ApartmentViewModel
import app.invite.CallableClickListener
import app.invite.CancelConfirmed
import app.invite.CancelRequest
import app.invite.ColorActionClickListener
import app.invite.InviteViewModel
import app.invite.OpenInvitesEvent
import app.invite.PaymentMethodChannel
import app.invite.PaymentMethodModel
import app.invite.SubmitRequest
import com.TelleTor.TelleTor2.R

/**
 * The invitation: who invited whom to which unit, a primary button and a back button. Each event of the
 * view model goes to its callback; a submission waiting for confirmation shows a dialog, which cancelling
 * or accepting closes.
 */
@Composable
fun InvitationScreen(
    modifier: Modifier?,
    viewModel: InviteViewModel,
    onDialogDismiss: () -> Any? = {},
    onBackClick: () -> Any? = {},
    onContinueApplication: () -> Any? = {},
    onContinueSubmission: () -> Any? = {},
    onOpenInvites: () -> Any? = {},
    onRetry: () -> Any? = {},
    onAccepted: () -> Any? = {},
    onError: (String?) -> Any? = {},
    onPrimaryButtonClick: () -> Any? = { viewModel.onAction(SubmitRequest) },
) {
    val state by viewModel.state.collectAsState()
    LaunchedEffect(viewModel) {
        viewModel.events.collect { event ->
            when (event) {
                OpenInvitesEvent -> onOpenInvites()
                ColorActionClickListener -> onContinueApplication()
                CallableClickListener -> onContinueSubmission()
                AcceptInviteEmpty -> onAccepted()
                is AcceptInviteFailed -> onError(event.message)
                PaymentMethodModel -> onRetry()
                CancelConfirmed -> onBackClick()
                else -> Unit
            }
        }
    }
    Column((modifier ?: Modifier).fillMaxSize().padding(16.dp)) {
        TextButton(onClick = { onBackClick() }) { Text(stringResource(R.string.cancel)) }
        Text(state.toolbarTitle)
        if (state.isLoading) {
            CircularProgressIndicator()
        }
        Text(state.recipientName)
        Text(state.inviterDisplayText)
        Text(state.addressStreet)
        Text(state.addressUnit)
        Text(state.addressCityState)
        Text(state.addressZip)
        Button(onClick = { onPrimaryButtonClick() }) { Text(state.primaryButtonText.ifEmpty { stringResource(R.string.s3b_continue) }) }
    }
    if (state.isSubmitting) {
        AlertDialog(
            onDismissRequest = { viewModel.onAction(PaymentMethodChannel); onDialogDismiss() },
            confirmButton = { Button(onClick = { viewModel.onAction(ApartmentViewModel); viewModel.onAction(AcceptRequest) }) { Text(stringResource(R.string.s3b_continue)) } },
            dismissButton = { TextButton(onClick = { viewModel.onAction(CancelRequest) }) { Text(stringResource(R.string.cancel)) } },
            text = { Text(state.inviterDisplayText) },
        )
    }
}
