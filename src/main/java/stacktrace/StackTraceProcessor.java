/*
 * Transforms a stack trace array into another array.
 */
package stacktrace;

public interface StackTraceProcessor {

  StackTraceElement[] process(StackTraceElement[] stackTrace);
}
