/*
 * Replaces the contents of the last-pageview builder with a new pageview. It gets a fresh id, the
 * given timestamp, the user id when one is supplied, and both maps converted to proto values. The
 * environment builder is not touched.
 */
package session

import com.google.protobuf.Timestamp
import qd.PropertyUtils
import qd.SdkInfo
import io.heap.core.common.proto.CommonProtos
import io.heap.core.common.proto.EnvironmentStateProtos
import java.util.Date
import java.util.LinkedHashMap

/**
 * Records a new pageview in the current session.
 */
internal class LastPageviewUpdate(
  private val timestamp: Date,
  private val userId: String?,
  private val properties: LinkedHashMap<String, Any?>,
  private val attributes: LinkedHashMap<String, Any?>
) : (EnvironmentStateProtos.EnvironmentState.Builder, CommonProtos.PageviewInfo.Builder) -> Unit {

  override fun invoke(
    environmentBuilder: EnvironmentStateProtos.EnvironmentState.Builder,
    lastPageviewInfoBuilder: CommonProtos.PageviewInfo.Builder
  ) {
    // Clearing first means no field from the previous pageview, such as an earlier user id,
    // survives when userId is null.
    lastPageviewInfoBuilder.clear()
    lastPageviewInfoBuilder.d(SdkInfo.newId())
    lastPageviewInfoBuilder.e(PropertyUtils.toTimestamp(Timestamp.newBuilder(), timestamp))
    userId?.let { lastPageviewInfoBuilder.c(userId) }
    // The insertion order of each LinkedHashMap is the order in which entries are handed to
    // toProtoValues.
    lastPageviewInfoBuilder.b(PropertyUtils.toProtoValues(properties))
    lastPageviewInfoBuilder.a(PropertyUtils.toProtoValues(attributes))
  }
}
