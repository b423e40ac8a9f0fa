/*
 * Builds EditProfileViewModel with the profile values and services it needs, since the default
 * factory cannot pass constructor arguments.
 */
package app.profile.editor

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.profile.ProfileSource
import app.account.remote.AccountRepository

// ── Factory ───────────────────────────────────────────────────────────────────

class EditProfileViewModelFactory(
    private val repository: ProfileSource,
    private val userId: String?,
    private val firstName: String,
    private val initialLastName: String,
    private val initialPhoneNumber: String,
    private val initialEmail: String,
    private val settingsService: AccountRepository,
    private val context: Context,
) : ViewModelProvider.Factory {
    @Suppress("UNCHECKED_CAST")
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // isAssignableFrom also accepts a supertype such as ViewModel itself. The cast to T is
        // unchecked, hence the suppressed warning, and any unrelated class throws below.
        if (modelClass.isAssignableFrom(EditProfileViewModel::class.java)) {
            return EditProfileViewModel(repository, userId, firstName, initialLastName, initialPhoneNumber, initialEmail, settingsService, context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
