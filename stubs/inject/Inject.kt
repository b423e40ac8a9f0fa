// Stand-in for the dependency container's binding lookup (the SDK's injector internals, not served).
package inject

open class Binding

class BindingKey(@JvmField val name: String)

interface Provider {
    fun lookup(key: BindingKey): Any?
}

interface Resolver {
    fun resolve(data: Binding?): Binding
}
