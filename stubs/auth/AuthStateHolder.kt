// Stand-in for the sign-in SDK's holder of its listeners' state (Firebase Auth internals, not served); the
// app only creates it.
package auth

class AuthStateHolder
