package app.profile

import app.profile.model.PropertyResponse
import com.TelleTor.TelleTor2.Home.ApartmentInfo
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.awaitAll
import kotlinx.coroutines.sync.Semaphore

/**
 * Spawns one BuildApartmentSummary per apartment and waits for all of them.
 * The shared [lock] Semaphore caps how many of them run at once.
 */
internal class FetchAllApartmentsLambda(
    private val apartmentInfos: List<ApartmentInfo>,
    private val lock: Semaphore,
    private val repository: ProfileSource,
) {
    // `scope` is passed in from coroutineScope { ... } at the call site.
    suspend fun run(scope: CoroutineScope): List<PropertyResponse> {
        // One async job per apartment starts at once in the caller's scope; if one throws, that
        // scope cancels the others.
        val jobs = apartmentInfos.map { info ->
            scope.async {
                BuildApartmentSummaryLambda(lock, info, repository).run()
            }
        }
        // Result order matches apartmentInfos, since map and awaitAll both keep order.
        return if (jobs.isEmpty()) emptyList()
        else jobs.awaitAll()
    }
}
