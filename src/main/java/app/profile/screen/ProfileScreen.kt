/*
 * Builds the state the profile flow shares and hands it to profileNavGraph inside a NavHost that
 * starts at the "profile" route. The edit action navigates to "edit_profile" on the same
 * controller, and sign-out is passed up through onAction.
 */
package app.profile.screen

import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.rememberNavController
import app.account.remote.AccountRepository
import app.profile.ProfileSource
import app.profile.editor.ProfileViewModel
import app.profile.editor.ProfileViewModelFactory
import app.profile2.profileNavGraph
import com.google.firebase.auth.FirebaseAuth

/** The profile and edit-profile destinations; [onBack] leaves the screen and [onAction] signs out. */
@Composable
fun ProfileScreen(onBack: () -> Any?, onAction: () -> Any?) {
    val appContext = LocalContext.current.applicationContext
    // Remembered, so one FirebaseAuth reference survives recomposition and serves both the
    // repository and the sign-in check.
    val auth = remember { FirebaseAuth.getInstance() }
    // viewModel() calls the factory only when no ProfileViewModel is stored for this owner.
    // Otherwise it returns the existing one and the new factory goes unused.
    val profileViewModel: ProfileViewModel = viewModel(
        factory = ProfileViewModelFactory(ProfileSource(appContext), AccountRepository(auth), appContext)
    )
    val navController = rememberNavController()
    val emailState = remember { mutableStateOf(false) }
    // Read from currentUser only when first remembered. Later sign-ins or sign-outs reach it only
    // if something writes this state.
    val signedInState = remember { mutableStateOf(auth.currentUser != null) }
    val profileVerifiedState = remember { mutableStateOf(false) }
    NavHost(navController = navController, startDestination = "profile") {
        profileNavGraph(
            profileViewModel = profileViewModel,
            emailState = emailState,
            signedInState = signedInState,
            profileVerifiedState = profileVerifiedState,
            onBack = { onBack() },
            navController = navController,
            onEditProfile = { navController.navigate("edit_profile") },
            onSignOut = { onAction() },
        )
    }
}
