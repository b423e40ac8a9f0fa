package app.profile

import app.livedata.awaitLiveData

/** Fetches landlord contact details for the given owner, property and unit via ProfileRepository. */
internal class FetchLandlordLambda(
    private val repository: ProfileSource,
    private val ownerId: String,
    private val propertyId: String,
    private val unitId: String,
) {
    /**
     * Arguments go as owner, property, unit, then the repository's context; callers cast the untyped
     * result to ApartmentResult.
     */
    suspend fun run(): Any? = awaitLiveData(
        repository.landlordRepository.fetchContactInfo2(
            ownerId,
            propertyId,
            unitId,
            repository.context
        )
    )
}
