/*
 * Renders one of two profile destinations inside a navigation host, chosen by kind. Kind 0 builds
 * the edit form: it splits the current full name into first and last names and seeds the edit view
 * model with them. It then feeds that view model's collected state and change callbacks into
 * ListBuilder. Each event the edit view model emits closes the exit dialog, sets the shared dialog
 * flag and pops back. Any other kind shows ProfileLayout, with state and dialogState passed on as
 * callbacks.
 */
package app.profile2

import app.R
import app.profile.ProfileSource
import app.profile.editor.EditProfileViewModel
import app.profile.editor.EditProfileViewModelFactory
import app.account.remote.AccountRepository
import app.compose.layout.ProfileLayout
import app.list.ListBuilder
import app.profile.model.ProfileUiState
import app.settings.ui.ConfirmationDialog
import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.stringResource
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavHostController
import com.google.firebase.auth.FirebaseAuth

/**
 * state and dialogState are typed Any and cast in each branch: kind 0 needs two MutableState
 * objects, other kinds need two () -> Unit, and any other object fails the cast during
 * composition.
 */
class ProfileContent(
    val navController: NavHostController,
    val onBack: () -> Unit,
    val state: Any,
    val dialogState: Any,
    val kind: Int,
) {
    @Composable
    operator fun invoke(scope: AnimatedContentScope, backStackEntry: NavBackStackEntry) {
        when (kind) {
            0 -> {
        val showExitDialog = remember { mutableStateOf(false) }
        val context = LocalContext.current
        val appContext = context.applicationContext
        val profileSource = remember(appContext) { ProfileSource(appContext) }
        val auth = remember { FirebaseAuth.getInstance() }
        // This is null when no user is signed in, and it is passed to the factory unchanged.
        val currentUserId = auth.currentUser?.uid
        val accountRepository = remember(auth) { AccountRepository(auth) }
        val uiState by state as MutableState<ProfileUiState>
        // First word of the full name is the first name, the rest is the last name.
        val (initialFirstName, initialLastName) = uiState.fullName
                .trim()
                .split("\\s+".toRegex())
                .filter { it.isNotBlank() }
                .let { parts ->
                    (parts.firstOrNull().orEmpty()) to (parts.drop(1).joinToString(" "))
                }
        // viewModel() reuses one instance per owner, so the factory's initial values count only on
        // first creation. For example, a full name of "  A  B C " gives first name "A" and last
        // name "B C", and a blank name gives two empty strings.
        val viewModel: EditProfileViewModel = viewModel(
            factory = EditProfileViewModelFactory(
                repository = profileSource,
                userId = currentUserId,
                firstName = initialFirstName,
                initialLastName = initialLastName,
                initialPhoneNumber = uiState.phoneNumber,
                initialEmail = uiState.email,
                settingsService = accountRepository,
                context = context
            )
        )
        val editUiState by viewModel.uiState.collectAsState()
        // The collector starts once for this view model instance and is cancelled when this branch
        // leaves composition.
        LaunchedEffect(viewModel) {
            viewModel.eventsFlow.collect {
                showExitDialog.value = false
                (dialogState as MutableState<Boolean>).value = true
                // Any emitted event, whatever its value, marks the shared flag true and leaves
                // this screen.
                navController.popBackStack()
            }
        }

        if (showExitDialog.value) {
            // This empty lambda goes to onConfirm, while the closing action is wired to onDismiss.
            val onDismissCancel = remember { {} }
            // Keying on onBack rebuilds the lambda when onBack changes, so a stale callback is
            // never called.
            val onDismissConfirm = remember(onBack) {
                {
                    showExitDialog.value = false
                    onBack()
                }
            }
            ConfirmationDialog(
                title = stringResource(R.string.update_profile_exit_title),
                message = stringResource(R.string.update_profile_exit_message),
                dismissText = stringResource(R.string.confirm_label),
                confirmText = null,
                onConfirm = onDismissCancel,
                onDismiss = onDismissConfirm
            )
        }

        // The fields show the edit view model's state rather than ProfileUiState, so typing
        // changes only the edit state.
        ListBuilder(
            firstName = editUiState.firstName,
            lastName = editUiState.lastName,
            phoneNumber = editUiState.phoneNumber,
            email = editUiState.email,
            isSaveEnabled = editUiState.isSaveEnabled,
            isLoading = editUiState.isLoading,
            isSaving = editUiState.isSaving,
            saveErrorMessage = editUiState.saveErrorMessage,
            onFirstNameChange = remember(viewModel) { { value: String -> viewModel.onFirstNameChange(value) } },
            onLastNameChange = remember(viewModel) { { value: String -> viewModel.onLastNameChange(value) } },
            onPhoneNumberChange = remember(viewModel) { { value: String -> viewModel.onPhoneNumberChange(value) } },
            onEmailChange = remember(viewModel) { { value: String -> viewModel.onEmailChange(value) } },
            onBack = remember(navController) { { navController.popBackStack() } },
            onSaveClick = remember(viewModel) {
                { firstName: String, lastName: String, phoneNumber: String, email: String ->
                    SaveProfileAction(viewModel, firstName, lastName, phoneNumber, email)
                }
            },
            onSaveErrorDismiss = remember(viewModel) { viewModel::clearSaveError }
        )

            }

            else -> {
        // popBackStack returns false when nothing is left to pop, and onBack then handles leaving.
        val onBackWithGuard = remember(navController, onBack) {
            { if (!navController.popBackStack()) onBack() }
        }
        ProfileLayout(
            onBackWithGuard = onBackWithGuard,
            state = state as () -> Unit,
            showExitDialog = dialogState as () -> Unit
        )

            }
        }
    }
}
