/*
 * Wraps a one-argument function as an observer whose calls, equality and hash all go to that
 * function, so wrappers around the same function match.
 */
package app.settings.listeners

import androidx.lifecycle.Observer
import app.invitation.ui.InvitationDataCallback
import kotlin.jvm.internal.FunctionAdapter

// Adapts a function to a LiveData observer; equality follows the wrapped function.
class ObserverWrapper(
    private val index: Int,
    private val callback: Function1<Any?, Unit>
) : Observer<Any?>, FunctionAdapter {

    /**
     * Index 0 returns the callback as given; any other index returns it viewed as an
     * InvitationDataCallback.
     */
    override fun getFunctionDelegate(): Function<*> =
        when (index) {
            0 -> callback
            else -> callback as InvitationDataCallback
        }

    override fun onChanged(value: Any?) {
        when (index) {
            0 -> callback.invoke(value)
            else -> (callback as InvitationDataCallback).invoke(value)
        }
    }

    /**
     * Index is not compared: any observer that is also a FunctionAdapter with an equal delegate
     * matches, including a wrapper with a different index.
     */
    override fun equals(other: Any?): Boolean {
        return when (index) {
            0 -> other is Observer<*> &&
                    other is FunctionAdapter &&
                    callback == other.getFunctionDelegate()
            else -> other is Observer<*> &&
                    other is FunctionAdapter &&
                    (callback as InvitationDataCallback) == other.getFunctionDelegate()
        }
    }

    override fun hashCode(): Int {
        return when (index) {
            0 -> callback.hashCode()
            else -> (callback as InvitationDataCallback).hashCode()
        }
    }
}
