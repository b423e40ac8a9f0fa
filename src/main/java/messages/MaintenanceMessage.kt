package messages

/** A maintenance message; its text goes to the MaintenanceController. */
class MaintenanceMessage(@JvmField val text: String?)
