/*
 * Tracks touch gestures and attaches to each gesture's data the current holder and a target found
 * from the touch coordinates. handleEvent does nothing while holder is null. Otherwise it asks the
 * sources for a target and copies that target's path and unresponsive flag onto the data. clear
 * detaches every node in the holder's chain and then empties the holder's ends.
 */
package app.replay3

import android.app.Application
import app.adapters.CallbackAdapter
import app.config.ConfigStore
import app.core.SyncLock
import app.core4.ServiceHelper
import app.core5.MultiTypeHolder
import app.features.FeatureFlags
import app.version.BitmapCompressor

internal class TouchHeatmapTracker(
    application: Application,
    private val touchTargetDetector: ServiceHelper,
    compressor: BitmapCompressor,
    heatmapPathDescriptionDetector: ValueGetter,
    private val heatmapProcessor: CallbackAdapter?
) : GestureTracker(application, compressor) {

    /**
     * Wraps the path description detector in its own composite and pairs it with a default target
     * source.
     */
    private val handlers = CompositeSource(
        CompositeSource(heatmapPathDescriptionDetector),
        DefaultTargetSource()
    )
    private val syncLock = SyncLock()
    private var holder: MultiTypeHolder? = null

    override fun clear() {
        super.clear()

        holder?.let { holder ->
            // Unlink every node and drop its weak reference.
            var currentHolder = holder.primary
            while (currentHolder != null) {
                // Next is read before the links are cleared, because clearing first would lose the
                // way to the rest of the chain.
                val nextHolder = currentHolder.next
                currentHolder.apply {
                    reference.clear()
                    previous = null
                    next = null
                }
                currentHolder = nextHolder
            }
            holder.apply {
                primary = null
                secondary = null
            }
        }
    }

    override fun handleEvent(data: GestureData) {
        holder?.let {
            data.point = it

            val successorTemp = TouchRequest(it, touchX, touchY)
            val heatmapEvent = handlers.create(successorTemp)

            heatmapEvent?.let { heatmapEvent->
                if (data.gesture == 6 && heatmapProcessor != null && FeatureFlags.isEnabled(ConfigStore.current, "heatmap")) {
                    data.position =
                        heatmapProcessor.resolveFirst(heatmapEvent, touchX, touchY)
                }
            }

            heatmapEvent?.let { heatmapEvent->
                data.pathDescriptor = CryptoTransform(heatmapEvent.path)
                data.unresponsive = heatmapEvent.unresponsive
            }
        }
    }
}
