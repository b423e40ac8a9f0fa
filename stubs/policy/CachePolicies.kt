// Stand-in for the image loader's cache policy check (the image loading library is not on the build).
package policy

object CachePolicies {
    /** Policy 0 disables reads. */
    @JvmStatic
    fun readEnabled(policy: Int): Boolean = policy != 0
}
