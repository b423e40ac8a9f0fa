// Stand-in for the analytics SDK's version check interface (not served).
package capture

interface Check {
    fun isAppVersionChanged(): Boolean
}
