// Stand-in for an SDK's lock wrapper interface (SDK internals, not served).
package locks

interface LockHandle {
    fun lock2()
    fun unlock2()
}
