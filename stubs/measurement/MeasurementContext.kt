// Stand-in for the analytics measurement SDK's app context (not served): the app id and the SDK's log.
package measurement

class MeasurementContext(@JvmField val appId: String?, @JvmField val logger: MeasurementLogger = MeasurementLogger()) {
    companion object {
        /** A component used before the SDK created it is an error. */
        @JvmStatic
        fun checkInitialized(component: Any?) {
            if (component == null) throw IllegalStateException("Component not created")
        }
    }
}
