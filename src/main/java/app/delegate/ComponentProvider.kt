/*
 * Yields a DeviceInfoCollector: kind 0 reads holder.payment as a Lazy, and any other kind builds
 * one from screeningId as a Context.
 */
package app.delegate

import android.content.Context
import qd.DeviceInfoCollector
import app.tasks.ScreeningCallback

class ComponentProvider(val holder: ScreeningCallback, val kind: Int) : () -> Any {
  override fun invoke(): Any {
    return when (kind) {
      0 -> (holder.payment as Lazy<*>).value as DeviceInfoCollector
      else -> DeviceInfoCollector(holder.screeningId as Context)
    }
  }
}
