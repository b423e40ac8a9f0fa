// Stand-in for the analytics measurement SDK's event interceptor (not served): told of an event before it is logged.
package y9

import android.os.Bundle

interface EventInterceptor {
    fun a(eventName: String?, ttr: String?, stash: Bundle?)
}
