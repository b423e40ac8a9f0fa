// Stands in for Sentry's in-app call stack lookup of its SQLite span manager (sentry-android-sqlite is not served).
package app.tracing

class StackTraceSource {
    fun inAppCallStack(): List<String> =
        Thread.currentThread().stackTrace.drop(2).map { it.toString() }
}
