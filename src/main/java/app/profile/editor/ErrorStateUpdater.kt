/*
 * Calls the account service's deleteAccount2 and turns any thrown exception into a missing result.
 * It then writes either a loaded, error-free state or an error message into the view model's
 * state.
 */
package app.profile.editor

import app.R
import app.lifecycle.awaitResult
import kotlinx.coroutines.flow.update

suspend fun ProfileViewModel.updateErrorState() {
    val result = try {
        settingsService.deleteAccount2(context).awaitResult()
    } catch (e: Exception) {
        null
    }

    if (result != null && result.success) {
       state.update { it.copy(isLoaded = true, errorMessage = null) }
    } else {
        // An exception and a failed result with no error text both fall back to the generic string
        // resource.
        val finalError = result?.error ?: context.getString(R.string.error_generic)
        state.update {
            it.copy(
                errorMessage = finalError
            )
        }
    }
}
