// Stand-in for an unserved socket SDK's client, under the decompiled short names: k() starts a request, n.b is the
// service's base address (this machine's backend).
package Mc

import app.callbacks.BaseApplication
import java.net.URI
import okhttp3.Request

object r_2 {
    @JvmField var n = Endpoint(URI(BaseApplication.API_URL + "/"))

    @JvmStatic fun k(): RequestBuilder = RequestBuilder()

    class Endpoint(@JvmField val b: URI)

    class RequestBuilder {
        private val builder = Request.Builder()
        fun url(uri: URI) = apply { builder.url(uri.toString()) }
        fun header(name: String, value: String) = apply { builder.header(name, value) }
        fun build(): Request = builder.build()
    }
}
