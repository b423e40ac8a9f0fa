/*
 * Connects the profile route to the signed-in user: it reads the current uid, using an empty id
 * when nobody is signed in, runs two load effects and renders ProfileScreen with an edit action
 * that navigates to "edit_profile".
 */
package app.profile2

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.navigation.NavHostController
import app.profile.editor.ProfileViewModel
import com.google.firebase.auth.FirebaseAuth

/**
 * Stateful wrapper for the profile screen destination: resolves the signed-in user's id,
 * triggers a profile reload when needed, and delegates to [ProfileScreen].
 */
@Composable
fun ProfileScreenContent(
    viewModel: ProfileViewModel,
    onBack: () -> Unit,
    navController: NavHostController,
    onEditProfile: () -> Unit,
    emailState: MutableState<Boolean>,
    profileVerifiedState: MutableState<Boolean>
) {
    val userId = FirebaseAuth.getInstance().currentUser?.uid.orEmpty()
    // Keyed on Unit, so it runs once per entry into composition; it loads only while emailState is
    // false and then sets it, so later entries skip the load.
    LaunchedEffect(Unit) {
        EnableLoadingEffect(viewModel, userId, emailState)
    }
    // Restarts whenever the flag changes; when it becomes true the profile reloads and the flag
    // resets to false, which restarts the effect once more with nothing left to do.
    LaunchedEffect(profileVerifiedState.value) {
        DisableLoadingEffect(viewModel, userId, profileVerifiedState)
    }
    val openEditProfile: () -> Unit = { navController.navigate("edit_profile") }
    ProfileScreen(
        viewModel = viewModel,
        onBack = onBack,
        onOpenEditProfile = openEditProfile,
        onEditProfile = onEditProfile
    )
}
