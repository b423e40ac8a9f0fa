// Stands in for Datadog's deferred log message (dd-sdk-android is not served): names the core already registered.
package deferred

class LazyMessage(private val name: String, private val kind: Int) : () -> String {
    override fun invoke(): String = "An SDK core is already registered under the name $name."
}
