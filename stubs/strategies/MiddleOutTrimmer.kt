// Stand-in for the crash reporter's middle-out trimming (Crashlytics, not served): keeps the first and
// last halves of maxFrames frames.
package strategies

class MiddleOutTrimmer(private val maxFrames: Int) : trimming.TrimmingStrategy {
    override fun trimStackTrace(stackTrace: Array<StackTraceElement>): Array<StackTraceElement> {
        if (stackTrace.size <= maxFrames) return stackTrace
        val head = maxFrames / 2
        val tail = maxFrames - head
        return stackTrace.copyOfRange(0, head) + stackTrace.copyOfRange(stackTrace.size - tail, stackTrace.size)
    }
}
