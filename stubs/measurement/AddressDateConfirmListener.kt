// Stand-in for the measurement SDK's trigger-registration task (play-services-measurement, not served): run on its own
// thread, it moves the registry on to the next waiting registration.
package measurement

class AddressDateConfirmListener(@JvmField val kind: Int) : Runnable {
    @JvmField var target: Any? = null

    override fun run() {
        (target as TriggerRegistry).finishRegistration()
    }
}
