// Stand-in for the realtime database's auth-token listener (firebase-database internals, not served).
package database

interface TokenChangeListener {
    fun onAuthTokenChanged(token: String?)
}
