// Stand-ins for sentry-android-replay's private capture-strategy parts that the app's merged lambdas reach into (their real fields are private): a replay segment, a created segment that can be sent, and the buffer/session strategies' queue and hub.
package io.sentry.android.replay.capture

import io.sentry.Hint
import io.sentry.IHub
import io.sentry.ReplayRecording
import io.sentry.SentryReplayEvent

/** A replay segment: created (ready to send) or failed. */
open class l_2

/** A created segment: its replay event and recording. */
class j(@JvmField val a: SentryReplayEvent, @JvmField val recording: ReplayRecording) : l_2() {
    companion object {
        /** Sends the segment's replay, with its recording attached, through the hub. */
        @JvmStatic
        fun a(segment: j, hub: IHub) {
            val hint = Hint()
            hint.replayRecording = segment.recording
            hub.captureReplay(segment.a, hint)
        }
    }
}

/** The buffer strategy: segments kept until the replay is captured, and its hub. */
class g_2(@JvmField val t: IHub) {
    @JvmField val w: MutableList<j> = ArrayList()
}

/** The session strategy's hub. */
class p_2(@JvmField val t: IHub)
