package app.pointer

/** One pointer of an input event: its id and whether it is pressed. */
class PointerChange(@JvmField val id: Long, @JvmField val pressed: Boolean)
