// Stand-in for the dependency container's binding records (the SDK's injector internals, not served).
package binding

class BindingSpec(@JvmField val key: Any?)

class BindingSource(@JvmField val spec: BindingSpec)

/** A binding resolved once for its source, kept with the object it resolved to. */
class CachedBinding : inject.Binding() {
    @JvmField
    var owner: Any? = null

    @JvmField
    var target: Any? = null
}
