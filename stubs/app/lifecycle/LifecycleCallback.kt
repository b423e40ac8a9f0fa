// Stand-in for the session-replay SDK's process lifecycle callback (not served): counts the process's foreground and background moves.
package app.lifecycle

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class LifecycleCallback(val kind: Int) : DefaultLifecycleObserver {
    @Volatile var foregroundCount = 0
    @Volatile var inForeground = false

    override fun onStart(owner: LifecycleOwner) {
        foregroundCount++
        inForeground = true
    }

    override fun onStop(owner: LifecycleOwner) {
        inForeground = false
    }
}
