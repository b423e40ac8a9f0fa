// Stand-in for Firebase Auth's log tag holder (firebase-auth is not served).
package tags

class LogTag(@JvmField val tag: String)
