// Stand-in for compose's private saveable holder that the app's merged DispatchLambda reaches into: the saver and the current value, saved in its own scope.
package app.state

import androidx.compose.runtime.saveable.SaverScope

class RestorableValue(@JvmField val saver: Any?, @JvmField var value: Any?) : SaverScope {
    override fun canBeSaved(value: Any): Boolean = true
}
