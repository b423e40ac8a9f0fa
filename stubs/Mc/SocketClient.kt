// Stand-in for an unserved socket SDK's client: newRequest() starts a request, endpoint.baseUri is the service's base
// address (this machine's backend).
package Mc

import app.callbacks.BaseApplication
import java.net.URI
import okhttp3.Request

object SocketClient {
    @JvmField var endpoint = Endpoint(URI(BaseApplication.API_URL + "/"))

    @JvmStatic fun newRequest(): RequestBuilder = RequestBuilder()

    class Endpoint(@JvmField val baseUri: URI)

    class RequestBuilder {
        private val builder = Request.Builder()
        fun url(uri: URI) = apply { builder.url(uri.toString()) }
        fun header(name: String, value: String) = apply { builder.header(name, value) }
        fun build(): Request = builder.build()
    }
}
