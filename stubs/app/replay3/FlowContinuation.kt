// Stand-in for the session-replay SDK's event-stream collector (not served): runs its action for each event that arrives.
package app.replay3

import kotlinx.coroutines.flow.FlowCollector

class FlowContinuation(private val action: DispatchLambda, private val kind: Int) : FlowCollector<Any?> {
    override suspend fun emit(value: Any?) {
        action.invoke()
    }
}
