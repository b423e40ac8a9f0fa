package app.focus

import app.callbacks.TraceHeaderHolder

/** Owns the focus transactions of one window; [transactionManager] holds the pending focus states. */
class DefaultFocusOwner {
    @JvmField
    val transactionManager = TraceHeaderHolder(6)
}
