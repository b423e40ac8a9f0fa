// Stand-in for the crash reporter's stack-trace trimming strategy (Crashlytics, not served).
package trimming

interface TrimmingStrategy {
    fun trimStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement>
}
