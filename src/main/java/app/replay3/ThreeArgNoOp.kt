package app.replay3

// No-op callback; it only requires its three arguments to be numbers.
internal object ThreeArgNoOp : Function3<Any?, Any?, Any?, Unit> {
    /**
     * A null or non-Number argument throws, and the converted values are discarded.
     */
    override fun invoke(p0: Any?, p1: Any?, p2: Any?) {
        (p0 as Number).toInt()
        (p1 as Number).toInt()
        (p2 as Number).toLong()
    }
}
