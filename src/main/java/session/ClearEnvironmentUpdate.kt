/*
 * An environment update that sets a freshly generated id on the environment builder through i()
 * and then calls a(). The pageview builder is left untouched.
 */
package session

import qd.SdkInfo
import io.heap.core.common.proto.CommonProtos
import io.heap.core.common.proto.EnvironmentStateProtos

internal class ClearEnvironmentUpdate :
  (EnvironmentStateProtos.EnvironmentState.Builder, CommonProtos.PageviewInfo.Builder) -> Unit {

  override fun invoke(
    environmentBuilder: EnvironmentStateProtos.EnvironmentState.Builder,
    pageviewBuilder: CommonProtos.PageviewInfo.Builder
  ) {
    environmentBuilder.i(SdkInfo.newId())
    environmentBuilder.a()
  }

  companion object {
    val instance = ClearEnvironmentUpdate()
  }
}
