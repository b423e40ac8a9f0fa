// Stands in for the session-replay SDK's source of the replay properties in force at a time (not served).
package replay

import com.solraren.proto.replayproperties.v1.ReplayPropertiesV1.ReplayProperties

interface ReplayPropertiesProvider {
    fun propertiesAt(timeMillis: Long): ReplayProperties
}
