package app.replay3

// Bundles the draw, layout and motion-event callbacks of a window.
// Lazy instances are allocated once at construction and reused across calls.
internal data class WindowCallbacks(
    val onDraw: ViewCallback,
    val onLayout: ViewCallback,
    val onMotionEvent: MotionCallback,
) {
    /**
     * lazy() defaults to synchronized initialization, so each initializer runs at most once.
     */
    val layoutLazy = lazy(LazyInitializer(this, 2))
    val drawLazy = lazy(LazyInitializer(this, 0))
    val motionLazy = lazy(LazyInitializer(this, 1))
}
