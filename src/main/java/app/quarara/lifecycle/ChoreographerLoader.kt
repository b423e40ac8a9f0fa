package app.quarara.lifecycle

import android.view.Choreographer
import kotlinx.coroutines.CoroutineScope

class ChoreographerLoader() {
  // Returns the Choreographer of the thread the coroutine runs on.
  suspend fun load(scope: CoroutineScope): Choreographer {
    // getInstance throws IllegalStateException on a thread that has no Looper.
    return Choreographer.getInstance()
  }
}
