package app.bridge

/**
 * Marks a holder that action handlers are given; no member is called on it.
 */
interface ActionHandlerHolder
