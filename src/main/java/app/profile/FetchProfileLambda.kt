/*
 * Loads a renter's profile and turns it into a ProfileResponse wrapped in an ApartmentResult. It
 * first reads the Firebase profile with a blocking 10-second wait, then takes the signed-in user's
 * email, then fetches the apartment list. It then builds one PropertyResponse per apartment
 * through FetchAllApartmentsLambda, with up to 5 running at once. Any failed step returns early
 * with that step's error.
 */
package app.profile

import app.listeners.FirebaseListener
import app.profile.model.EditProfileUiModel
import app.profile.model.ProfileResponse
import results.ApartmentResult
import com.google.firebase.auth.FirebaseAuth
import com.TelleTor.TelleTor2.Home.ApartmentResponse
import io.sentry.android.core.SentryLogcatAdapter
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.withContext
import kotlin.jvm.internal.Ref
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

import com.google.firebase.database.DatabaseReference
/**
 * Fetch: retrieves the full profile for the given userId and returns it as an
 * [ApartmentResult].
 *
 * Fetches the renter profile from Firebase, then apartments from the
 * remote source, then builds PropertyResponse entries for each apartment
 * (at most 5 at a time).
 */
public class FetchProfileLambda(
    private val userId: String,
    private val repository: ProfileSource,
) {
    /**
     * Every return value is an ApartmentResult, typed as Any? so callers must cast it.
     */
    suspend fun run(): Any? {
        SentryLogcatAdapter.d("ProfileRepository", "[fetchProfile] start userId=${userId.take(8)}…")
        if (userId.isBlank()) {
            SentryLogcatAdapter.w("ProfileRepository", "[fetchProfile] abort: userId is blank")
            return ApartmentResult(success=false, data=null, error="User ID is required")
        }

        // Step 1 – renter profile from Firebase RTDB, waiting up to 10 seconds for the listener
        val profileSource = repository.profileDataSource
        val profileResult: ApartmentResult
        if (userId.isBlank()) {
            profileResult = ApartmentResult(success=false, data=null, error="User ID is required")
        } else {
            // The database reference and the path segments "allUsers", "renterProfiles", userId
            // and "profile" go to this call, and its result gets the single-value listener below.
            val profileTask = com.stripe.android.a_2.i(
                profileSource.databaseRef as DatabaseReference, "allUsers", "renterProfiles", userId, "profile"
            )
            val latch = CountDownLatch(1)
            val resultRef = Ref.ObjectRef<ApartmentResult>()
            // Preset so that, if the latch is released without the listener storing a result, the
            // caller sees "Unknown error".
            resultRef.element = ApartmentResult(success=false, data=null, error="Unknown error")
            profileTask.addListenerForSingleValueEvent(FirebaseListener(resultRef, latch, profileSource, 3))
            // latch.await blocks the current thread for up to 10 seconds. On timeout a later
            // listener callback no longer affects the returned result.
            profileResult = if (!latch.await(10L, TimeUnit.SECONDS)) {
                ApartmentResult(success=false, data=null, error="Fetch timed out")
            } else {
                resultRef.element
            }
        }
        val profileData = profileResult.data
        // A successful result with null data also counts as a failure, and its error, which may be
        // null, is passed on.
        if (!profileResult.success || profileData == null) {
            SentryLogcatAdapter.e("ProfileRepository", "[fetchProfile] renter profile failed: ${profileResult.error}")
            return ApartmentResult(success=false, data=null, error=profileResult.error)
        }
        // An unchecked cast: any other data type throws ClassCastException.
        val profile = profileData as EditProfileUiModel

        // Step 2 – renter's email from the signed-in Firebase user
        val email = FirebaseAuth.getInstance().currentUser?.email ?: ""

        SentryLogcatAdapter.d("ProfileRepository", "[fetchProfile] renter profile ok: firstName=${profile.firstName.take(3)}…, lastName=${profile.lastName.take(3)}…")

        // Step 3 – apartment list from remote source
        val apartmentResult = withContext(Dispatchers.Main.immediate) {
            FetchApartmentsLambda(repository).run()
        } as ApartmentResult
        if (!apartmentResult.success) {
            SentryLogcatAdapter.e("ProfileRepository", "[fetchProfile] apartments failed: ${apartmentResult.error}")
            return ApartmentResult(success=false, data=null, error=apartmentResult.error)
        }
        // Success with null data or a null list goes on with zero apartments, so properties ends
        // up empty.
        val apartmentInfos = (apartmentResult.data as ApartmentResponse?)?.apartmentsInfo ?: emptyList()
        SentryLogcatAdapter.d("ProfileRepository", "[fetchProfile] apartments ok: count=${apartmentInfos.size}")

        // Step 4 – fan out one BuildApartmentSummaryLambda per apartment,
        // capped at 5 concurrent lookups
        val mutex = Semaphore(5)
        // coroutineScope waits for every child. If any summary throws, the siblings are cancelled
        // and the exception escapes run instead of becoming an ApartmentResult.
        val properties = coroutineScope {
            FetchAllApartmentsLambda(apartmentInfos, mutex, repository).run(this)
        }

        // awaitAll keeps list order, so properties match the order of apartmentInfos.
        val responseData = ProfileResponse(
            firstName   = profile.firstName,
            lastName    = profile.lastName,
            phoneNumber = profile.phoneNumber,
            email       = email,
            properties  = properties
        )
        SentryLogcatAdapter.d("ProfileRepository", "[fetchProfile] success: properties=${properties.size}")
        return ApartmentResult(success=true, data=responseData, error=null)
    }
}
