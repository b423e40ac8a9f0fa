// Stand-in for the session-replay SDK's runtime probe (not served): tells whether a class is present in the app.
package app.runtime

class RuntimeHelper(private val classLoader: ClassLoader) {
    fun isClassAvailable(name: String): Boolean = try {
        Class.forName(name, false, classLoader)
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
