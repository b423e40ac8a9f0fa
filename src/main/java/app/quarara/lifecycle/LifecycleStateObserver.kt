/*
 * Routes lifecycle events to one of three targets chosen by kind: a compose view on destroy, a
 * navigation controller that copies the host state onto its back stack, or a foreground tracker
 * that follows start and stop.
 */
package app.quarara.lifecycle

import androidx.compose.ui.platform.AbstractComposeView
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner
import navigation.NavigationController
import visibility.ForegroundTracker

class LifecycleStateObserver_PermissionsKt(
  val target: Any,
  val kind: Int,
) : LifecycleEventObserver {
  override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
    when (kind) {
      0 -> { if (event == Lifecycle.Event.ON_DESTROY) { (target as AbstractComposeView).c() }  }
      1 -> { val owner = (target as NavigationController)
        owner.hostLifecycleState = event.targetState
        // Back-stack entries change only once a graph is set; before that only the controller's
        // own host state changes.
        if (owner.graph != null) {
          val list = (owner.backStack)
          for (item in list) {
            item.hostLifecycleState = event.targetState
            item.updateState()
          }
        } }
      else -> { val tracker = (target as ForegroundTracker)
        if (event == Lifecycle.Event.ON_START) {
          tracker.isStarted = true
        } else if (event == Lifecycle.Event.ON_STOP) {
          tracker.isStarted = false
        } }
    }
  }
}
