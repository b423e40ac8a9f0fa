package results

/**
 * What a fetch posts to its LiveData: whether it worked, what it got, and the error to show when
 * it did not.
 */
class ApartmentResult(
    @JvmField val success: Boolean,
    @JvmField val data: Any?,
    @JvmField val error: String?,
)
