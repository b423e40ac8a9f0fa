/*
 * A Runnable whose work is chosen by kind, casting its four untyped slots differently in each
 * branch. The secondary constructor builds kind 0, which samples CPU usage while the "rum" feature
 * has status 2 and then reschedules itself. Kind 1 stores a flow id and an N0_2 screen object on
 * config.a. Kind 2 passes its slots to S0. Any other kind strips screen_name and screen_class from
 * a Bundle and passes a screen_view event to W0.
 */
package app.vitals

import android.os.Bundle
import app.concurrent.scheduleSafe
import app.core.ConfigStore
import app.utils.featureState
import java.util.concurrent.ScheduledExecutorService
import java.util.concurrent.TimeUnit
import y9.M0_2
import y9.N0_2
import y9.j0_2
import y9.EventLogger

class VitalsTask(
    private val owner: Any?,
    private val context: Any?,
    private val source: Any?,
    private val observer: Any?,
    private val delay: Long,
    private val kind: Int
) : Runnable {
    /**
     * The executor goes into owner, the config store into context and the reader into source, with
     * kind fixed at 0.
     */
    constructor(context: ConfigStore?, source: CpuReader?, observer: StatsObserver, executor: ScheduledExecutorService, delay: Long) : this(executor, context, source, observer, delay, 0)

    // The meaning of the stored values depends on kind; kind 0 samples CPU usage and reschedules itself
    override fun run() {
        when (kind) {
            0 -> {
                val sdkCore = context as ConfigStore
                if (featureState(sdkCore.getFeature("rum")).status == 2) {
                    val cpuUsage = (source as CpuReader).getCpuUsage()
                    if (cpuUsage != null) {
                        (observer as StatsObserver).update(cpuUsage)
                    }
                }
                (owner as ScheduledExecutorService).scheduleSafe(
                    "Vitals monitoring",
                    delay,
                    TimeUnit.MILLISECONDS,
                    sdkCore.internalLogger,
                    this
                )
            }
            1 -> {
                val flowId = source as String?
                val config = owner as j0_2
                var lastFlowId = context as String?
                if (lastFlowId == null) {
                    config.a.zzl().L0()
                    lastFlowId = config.a.Z1
                    if (lastFlowId == null || lastFlowId == flowId) {
                        config.a.Z1 = flowId
                        config.a.Y1 = null
                    }
                    return
                }
                // Here delay is passed as an argument to the N0_2 constructor, not used as a
                // schedule delay.
                val screen = N0_2(observer as String?, lastFlowId, delay)
                config.a.zzl().L0()
                if (config.a.Z1 != null) {
                    config.a.Z1!!.equals(flowId)
                }
                config.a.Z1 = flowId
                config.a.Y1 = screen
            }
            2 -> {
                (owner as EventLogger).S0(delay, observer, context as String?, source as String?)
                return
            }
            else -> {
                // The Bundle is changed in place before it is used as the event's extras.
                val extras = context as Bundle
                extras.remove("screen_name")
                extras.remove("screen_class")
                val captureConfig = owner as M0_2
                val event = captureConfig.K0().V0(
                    "screen_view",
                    extras,
                    null,
                    false
                )
                captureConfig.W0(source as N0_2?, observer as N0_2?, delay, true, event)
            }
        }
    }
}
