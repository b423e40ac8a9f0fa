/*
 * Runs an optional settings-service check, then the profile update on the IO dispatcher, and
 * writes the outcome back into the view model's state or sends it as a one-shot event. Every
 * returning path and every caught exception leaves isSaving false. On failure they also set an
 * error message, falling back to a string resource.
 */
package app.profile.editor

import app.lifecycle.awaitResult
import app.profile.listeners.ProfileUpdateCallback
import results.ApartmentResult
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext

import com.google.firebase.database.DatabaseReference
/**
 * Writes the trimmed name and phone number to the renter profile. When [retryOnFailure] is set,
 * the settings service check for [cacheKey] has to succeed first.
 */
internal suspend fun saveProfileCoroutine(retryOnFailure: Boolean, viewModel: EditProfileViewModel, cacheKey: String, firstName: String, lastName: String, phoneNumber: String) {
  val state = viewModel._uiState
  val context = viewModel.context
  try {
    if (retryOnFailure) {
      // awaitResult suspends until the updateEmail2 call reports back; a failure stops here,
      // before any profile update.
      val settingsCheck = awaitResult(viewModel.settingsService.updateEmail2(context, cacheKey))
      if (!settingsCheck.success) {
        state.update {
          val error = settingsCheck.error ?: context.getString(2131888198)
          it.copy(isSaving = false, saveErrorMessage = error)
        }
        return
      }
    }
    // The latch wait blocks its thread, so the update runs on the IO dispatcher rather than on the
    // caller's.
    val result = withContext(Dispatchers.IO) {
      // A null userId throws here, and the catch below turns its message into saveErrorMessage.
      val userId = requireNotNull(viewModel.userId)
      val repository = viewModel.repository
      io.sentry.android.core.SentryLogcatAdapter.d("ProfileRepository", "[updateProfile] start userId=" + userId.take(8) + "\u2026")
      val dataSource = repository.profileDataSource
      val updateResult: ApartmentResult = if (userId.isBlank()) {
        ApartmentResult(false, null, "User ID is required")
      } else {
        val profileRef = (dataSource.databaseRef as DatabaseReference).C("allUsers").C("renterProfiles").C(userId).C("profile")
        // The latch starts at 1 and the callback receives the error holder; after the wait, a null
        // error means the update succeeded.
        val latch = CountDownLatch(1)
        val error = Ref.ObjectRef<String?>()
        val data = mapOf(
          "firstName" to firstName.trim(),
          "lastName" to lastName.trim(),
          "phoneNumber" to phoneNumber.trim(),
        )
        profileRef.I(data, ProfileUpdateCallback(error, latch))
        // If ten seconds pass first, the result is a timeout failure, whatever the callback
        // reports later.
        val errorMsg: String? = if (!latch.await(10L, TimeUnit.SECONDS)) {
          "Update timed out"
        } else {
          error.element
        }
        if (errorMsg != null) ApartmentResult(false, null, errorMsg) else ApartmentResult(true, Unit, null)
      }
      if (updateResult.success) {
        io.sentry.android.core.SentryLogcatAdapter.d("ProfileRepository", "[updateProfile] success")
      } else {
        io.sentry.android.core.SentryLogcatAdapter.e("ProfileRepository", "[updateProfile] failed: " + updateResult.error)
      }
      updateResult
    }
    state.update { it.copy(isSaving = false) }
    if (!result.success) {
      state.update {
        val error = result.error ?: context.getString(2131888198)
        it.copy(saveErrorMessage = error)
      }
      return
    }
    viewModel._events.tryEmit(if (retryOnFailure) ProfileEventDone else ProfileEventFailed)
  } catch (e: Exception) {
    state.update {
      val msg = e.message ?: context.getString(2131888198)
      it.copy(isSaving = false, saveErrorMessage = msg)
    }
  }
}
