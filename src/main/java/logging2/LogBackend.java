/*
 * Output contract that Logger forwards messages to, with one method per level, throwable variants
 * and an untagged public log; each returns an int that Logger does not read.
 */
package logging2;

public interface LogBackend {
    int warn(String tag, String msg);

    int warnWithException(String tag, String msg, RuntimeException tr);

    int error(String tag, String Msg);

    int errorWithThrowable(String tag, String msg, Throwable tr);

    int debug(String tag, String msg);

    int debugWithThrowable(String tag, String msg, Throwable tr);

    int info(String tag, String msg);

    int publicLog(String msg);
}
