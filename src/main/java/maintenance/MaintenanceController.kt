package maintenance

/** Takes the text of a maintenance message or notice once it reaches the main thread. */
fun interface MaintenanceController {
    fun onMessage(text: String?)
}
