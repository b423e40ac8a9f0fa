// Stand-in for Heap's source removal step (Heap's Android SDK is not served): removes the named source
// and keeps it in removed.
package functions

class RegistryAction(
    private val removed: kotlin.jvm.internal.Ref.ObjectRef<Any?>,
    private val registry: runtime.SourceRegistry,
    private val name: String,
    private val kind: Int,
) : () -> Unit {
    override fun invoke() {
        removed.element = registry.sources.remove(name)
        if (registry.defaultSource === removed.element) registry.defaultSource = null
    }
}
