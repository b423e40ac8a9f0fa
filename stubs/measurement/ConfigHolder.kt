// Stand-in for the measurement SDK's component that holds its configuration and log (not served).
package measurement

import measurementbase.ComponentBase

open class ConfigHolder(private val log: MeasurementLogger = MeasurementLogger()) : ComponentBase() {
    override fun getLog(): MeasurementLogger = log
}
