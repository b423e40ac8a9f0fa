/*
 * Adds the "profile" and "edit_profile" routes to a navigation graph, and both routes share one
 * ProfileViewModel and the caller's state holders. The profile route passes emailState and
 * profileVerifiedState to ProfileScreenContent, which reloads data based on them. The edit route
 * passes profileVerifiedState to ProfileContent as its dialogState.
 */
package app.profile2

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavHostController
import androidx.navigation.compose.composable
import app.profile.editor.ProfileViewModel

/**
 * Registers the profile and edit-profile destinations, connecting them to the given ViewModel and state.
 */
fun NavGraphBuilder.profileNavGraph(
    profileViewModel: ProfileViewModel,
    emailState: MutableState<Boolean>,
    signedInState: MutableState<Boolean>,
    profileVerifiedState: MutableState<Boolean>,
    onBack: () -> Unit,
    navController: NavHostController,
    onEditProfile: () -> Unit,
    onSignOut: () -> Unit,
) {
    composable("profile") {
        ProfileScreenContent(
            viewModel = profileViewModel,
            onBack = onBack,
            navController = navController,
            onEditProfile = onEditProfile,
            emailState = emailState,
            profileVerifiedState = profileVerifiedState
        )
    }
    // The state is seeded once from the view model's current uiState and is not re-read while this
    // entry stays composed; ProfileContent returns a function that is then invoked with this scope
    // and the back-stack entry, and onSignOut is passed as its onBack.
    composable("edit_profile") {
        ProfileContent(
            navController = navController,
            onBack = onSignOut,
            state = remember { mutableStateOf(profileViewModel.uiState.value) },
            dialogState = profileVerifiedState,
            kind = 0
        )(this, it)
    }
}
