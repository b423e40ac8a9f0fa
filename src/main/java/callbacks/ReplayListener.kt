package callbacks

import com.TelleTor.TelleTor2.Home.CaptureSession
import invitation.InvitationPayload

/** Payload callbacks; kind 27 hands a pending screening's invitation payload to its [CaptureSession]. */
class ReplayListener(private val target: Any, private val kind: Int) {
    fun onPayloadReady(payload: InvitationPayload?) {
        if (kind == 27) {
            CaptureSession.deliverPayload(target as CaptureSession, payload)
        }
    }
}
