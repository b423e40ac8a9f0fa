package app.actions

/** The outcome of a request that has no payload. */
sealed interface ActionResult

/** The request succeeded. */
data object Empty : ActionResult

/** The request failed; [message] says why, when known. */
data class ActionError(val message: String?) : ActionResult
