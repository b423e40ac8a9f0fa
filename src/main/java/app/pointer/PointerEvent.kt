package app.pointer

/** A pointer input event with the pointers it reports. */
class PointerEvent(@JvmField val changes: ArrayList<PointerChange>)
