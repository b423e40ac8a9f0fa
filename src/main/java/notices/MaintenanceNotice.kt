package notices

/** A maintenance notice; its text goes to the MaintenanceController. */
class MaintenanceNotice(@JvmField val text: String?)
