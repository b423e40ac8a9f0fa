// Stand-in for the image loader's cache keyer (the image loading library is not on the build).
package key

import request.RequestOptions

interface Keyer<T> {
    /** The memory cache key of the data, or null when it has none. */
    fun key(data: T, options: RequestOptions): String?
}
