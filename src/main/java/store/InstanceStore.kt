package store

/** The default target of a DispatchHolder built with a kind that needs no other target. */
class InstanceStore
