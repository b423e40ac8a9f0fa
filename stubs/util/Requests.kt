// Stand-in for the image loader's request helpers (the image loading library is not on the build).
package util

import request.ImageRequest

object Requests {
    @JvmStatic
    fun allowInexactSize(request: ImageRequest): Boolean = request.allowInexactSize
}
