// Stands in for the session-capture SDK's capture outcome (SDK not served), under its shortened name: a capture step done.
package X5

class N private constructor() {
    companion object {
        @JvmField
        val a = N()
    }
}
