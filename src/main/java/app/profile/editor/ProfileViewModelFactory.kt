/*
 * Creates ProfileViewModel for a ViewModelProvider, passing on the repository, account service and
 * Context it holds. Any class that ProfileViewModel cannot be assigned to raises
 * IllegalArgumentException.
 */
package app.profile.editor

import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import app.account.remote.AccountRepository
import app.profile.ProfileSource

class ProfileViewModelFactory(private val repository: ProfileSource, private val settingsService: AccountRepository, private val context: Context) : ViewModelProvider.Factory {
    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        if (modelClass.isAssignableFrom(ProfileViewModel::class.java)) {
            // The cast holds because modelClass is ProfileViewModel or one of its supertypes.
            @Suppress("UNCHECKED_CAST")
            return ProfileViewModel(repository, settingsService, context) as T
        }
        throw IllegalArgumentException("Unknown ViewModel class: ${modelClass.name}")
    }
}
