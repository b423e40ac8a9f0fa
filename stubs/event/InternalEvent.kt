// Stand-in for the UI toolkit's internal pointer event (Compose UI internals, not accessible): the pointer
// changes keyed by pointer id.
package event

class InternalEvent(@JvmField val changes: collection.LongKeyMap<Any?>)
