// Stand-in for the session-replay SDK's module holder (not served): the SDK's running instance and, per resource, the store its samples go to.
package app.analytics

import android.content.Context

class TaggedHolder {
    @JvmField val kind: Int
    @JvmField var first: Any? = null
    @JvmField var second: Any? = null
    /** The public API pair of the running SDK. */
    @JvmField var quaternary: Any? = null

    constructor(kind: Int) {
        this.kind = kind
        // The tag injector's holder (kind 17) runs its loading work in its own scope.
        if (kind == 17) quaternary = kotlinx.coroutines.CoroutineScope(kotlinx.coroutines.SupervisorJob() + kotlinx.coroutines.Dispatchers.IO)
    }

    /** A named resource's store, e.g. "cpu" or "ram", kept in the given buffer. */
    constructor(store: Any?, context: Context, name: String) {
        this.kind = 0
        this.first = store
        this.second = name
    }

    companion object {
        @JvmField var instance: TaggedHolder? = null
    }

    /** The redaction and unredaction selector lists, when this holder owns a selector match. */
    @JvmField var secondary: Any? = null
    @JvmField var tertiary: Any? = null
}
