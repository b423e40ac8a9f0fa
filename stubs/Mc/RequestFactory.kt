// Stand-in for an unserved socket SDK's request factory: makes the request that opens the socket.
package Mc

import okhttp3.Request

interface RequestFactory {
    fun create(): Request
}
