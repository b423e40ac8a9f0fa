package app.profile

import app.profile.model.PropertyResponse
import results.ApartmentResult
import com.TelleTor.TelleTor2.Home.ApartmentInfo
import profile.ContactPreferences
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.sync.Semaphore
import kotlinx.coroutines.sync.withPermit
import kotlinx.coroutines.withContext

/**
 * Builds a PropertyResponse (address + landlord info) for a single apartment.
 * Runs under the shared Semaphore passed in by the caller, which limits
 * how many of these run at a time.
 */
internal class BuildApartmentSummaryLambda(
    private val mutex: Semaphore,
    private val info: ApartmentInfo,
    private val repository: ProfileSource,
) {
    suspend fun run(): PropertyResponse {
        // The permit is held for the whole body, including the landlord fetch, and is released on
        // either return.
        mutex.withPermit {
            // Normalize nullables to empty strings.
            val ownerId    = info.ownerID     ?: ""
            val propertyId = info.propertyID  ?: ""
            val unitId     = info.unitID      ?: ""
            val address    = info.address     ?: ""
            // Without an apartmentID the three IDs are concatenated, e.g. "o1", "p2", "u3" give
            // "o1p2u3"; null IDs add nothing.
            val apartmentId = info.apartmentID ?: "$ownerId$propertyId$unitId"
            val leaseDates = info.leaseDates  ?: ""

            // Can't call fetchLandlord without all three IDs — return a minimal
            // PropertyResponse with just apartment id, address + lease dates.
            if (ownerId.isBlank() || propertyId.isBlank() || unitId.isBlank()) {
                return PropertyResponse(
                    id        = apartmentId,
                    address            = address,
                    leaseDate         = leaseDates,
                    landlordContactName       = "",
                    landlordContactEmail      = "",
                    landlordContactPhoneNumber = ""
                )
            }

            // Fetch landlord contact info on the main dispatcher
            val landlordResult = withContext(Dispatchers.Main.immediate) {
                // If this result is not an ApartmentResult, the cast below throws and this
                // apartment's build fails.
                FetchLandlordLambda(repository, ownerId, propertyId, unitId).run()
            } as ApartmentResult

            // Contact info is used only when the lookup succeeded and the preferences are enabled
            val contactInfo = if (landlordResult.success && landlordResult.data != null) {
                (landlordResult.data as ContactPreferences)
                    .takeIf { it.enabled }
                    ?.contactInfo
            } else null

            // Failed lookups, disabled preferences and missing fields all give empty strings,
            // never null.
            return PropertyResponse(
                id        = apartmentId,
                address            = address,
                leaseDate         = leaseDates,
                landlordContactName       = contactInfo?.name ?: "",
                landlordContactEmail      = contactInfo?.email ?: "",
                landlordContactPhoneNumber = contactInfo?.phoneNumber ?: ""
            )
        }
    }
}
