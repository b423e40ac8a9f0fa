// Stand-in for the RUM SDK's named SDK instance (Datadog, not served): the name an instance is registered under.
package app.sdk

class SdkInstance(@JvmField val name: String)
