// Stand-in for an unserved socket SDK's request factory, under the decompiled short name: makes the request that
// opens the socket.
package Mc

import okhttp3.Request

interface k_2 {
    fun create(): Request
}
