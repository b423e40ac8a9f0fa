// Stands in for the Datadog SDK's feature lifecycle (not served), under its shortened name.
package Rg

interface LifecycleListener {
    fun getEmptyOptions(): A6.OptionsHolder?

    fun onStateChanged(context: A6.StateOwner?, state: s0.ConsentState?, changed: Boolean)

    fun onDestroy()
}
