package app.profile

import app.livedata.awaitLiveData

/** Fetches the user's apartment list via ProfileRepository. */
internal class FetchApartmentsLambda(
    private val repository: ProfileSource,
) {
    /**
     * Result is untyped; callers cast it to ApartmentResult after awaiting the LiveData.
     */
    suspend fun run(): Any? = awaitLiveData(
        repository.apartmentRepository.fetchApartments(repository.context)
    )
}
