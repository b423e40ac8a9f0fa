package session

import com.google.protobuf.Timestamp
import qd.DeviceInfoCollector
import qd.PropertyUtils
import qd.SdkInfo
import io.heap.core.common.proto.CommonProtos
import io.heap.core.common.proto.EnvironmentStateProtos
import java.util.Date

/**
 * Records the beginning of a session and its first pageview.
 */
internal class PageviewSessionUpdater(
  private val date: Date,
  private val infoProvider: DeviceInfoCollector
) : (EnvironmentStateProtos.EnvironmentState.Builder, CommonProtos.PageviewInfo.Builder) -> Unit {

  override fun invoke(
    environmentBuilder: EnvironmentStateProtos.EnvironmentState.Builder,
    lastPageviewInfoBuilder: CommonProtos.PageviewInfo.Builder
  ) {
    // The pageview is built once, so the environment and the last-pageview builder receive the
    // same ID and timestamp.
    val pageviewInfo = CommonProtos.PageviewInfo.i()
    pageviewInfo.d(SdkInfo.newId())
    pageviewInfo.e(PropertyUtils.toTimestamp(Timestamp.newBuilder(), date))
    val builtPageviewInfo = pageviewInfo.build()

    // The session and the pageview share the start date but take separate IDs from newId().
    val sessionInfo = CommonProtos.SessionInfo.e()
    sessionInfo.a(SdkInfo.newId())
    sessionInfo.b(PropertyUtils.toTimestamp(Timestamp.newBuilder(), date))

    environmentBuilder.c(sessionInfo.build())
    environmentBuilder.g(infoProvider.getApplicationInfo())
    environmentBuilder.d(builtPageviewInfo)
    // The builder is cleared before the merge, so the last pageview holds only the fields set in
    // builtPageviewInfo.
    lastPageviewInfoBuilder.clear()
    lastPageviewInfoBuilder.mergeFrom(builtPageviewInfo)
  }
}
