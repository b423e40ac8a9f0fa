/*
 * Builds a placeholder session and a placeholder unattributed pageview, each with fixed text and a
 * timestamp at the epoch. It stores both on the environment builder and then sets h to 0L. The
 * passed pageview builder is never used, and the shared instance holds no state.
 */
package session

import com.google.protobuf.Timestamp
import qd.PropertyUtils
import io.heap.core.common.proto.CommonProtos
import io.heap.core.common.proto.EnvironmentStateProtos
import java.util.Date

/**
 * Fills the environment with placeholder session and pageview values.
 */
class FakeSessionInitializer :
  (EnvironmentStateProtos.EnvironmentState.Builder, CommonProtos.PageviewInfo.Builder) -> Unit {

  override operator fun invoke(
    environmentBuilder: EnvironmentStateProtos.EnvironmentState.Builder,
    pageviewBuilder: CommonProtos.PageviewInfo.Builder
  ) {
    val sessionInfo = CommonProtos.SessionInfo.e()
    sessionInfo.a("Not a real session")
    // Date(0) is the epoch, so the converted timestamp has zero seconds.
    sessionInfo.b(PropertyUtils.toTimestamp(Timestamp.newBuilder(), Date(0)))
    environmentBuilder.c(sessionInfo.build())

    // A new builder is used instead of pageviewBuilder, so the caller's last-pageview data stays
    // as it was.
    val pageviewInfo = CommonProtos.PageviewInfo.i()
    pageviewInfo.d("Not a real unattributed pageview")
    pageviewInfo.e(PropertyUtils.toTimestamp(Timestamp.newBuilder(), Date(0)))
    environmentBuilder.d(pageviewInfo.build())

    environmentBuilder.h(0L)
  }

  companion object {
    val instance = FakeSessionInitializer()
  }
}
