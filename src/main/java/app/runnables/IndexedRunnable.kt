package app.runnables

import app.clicks.DispatchHolder
import com.TelleTor.TelleTor2.Apply.Application.SendRentalPacket

/** A UI step for host. Kind 27: the rental packet's "please wait" dialog closes once the screening application is made. */
class IndexedRunnable(@JvmField val host: Any?, @JvmField val kind: Int) : Runnable {
    override fun run() {
        ((host as DispatchHolder).target as SendRentalPacket).appUtils.dismissLoading()
    }
}
