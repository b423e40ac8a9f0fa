/*
 * Turns a stack trace element into text prefixed with "at ".
 */
package debug.trace

class StackFrameFormatter : (StackTraceElement) -> CharSequence {
	override operator fun invoke(element: StackTraceElement): CharSequence = "at ".plus(element)

	companion object {
		val formatter = StackFrameFormatter()
	}
}
