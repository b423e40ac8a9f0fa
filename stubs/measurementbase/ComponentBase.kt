// Stand-in for the measurement SDK's component base (not served): each component reaches the SDK's log.
package measurementbase

import measurement.MeasurementLogger

abstract class ComponentBase {
    abstract fun getLog(): MeasurementLogger
}
