// Stand-in for the analytics measurement SDK's network result callback (not served).
package measurement

import java.io.IOException

interface NetworkResultListener {
    fun onNetworkResult(url: String?, code: Int, ex: IOException?, body: ByteArray?, headers: Map<String?, String?>?)
}
