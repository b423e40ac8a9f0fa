// Stand-in for one level of the measurement SDK's log (not served): writes the message and its arguments to the Android log.
package measurement

import android.util.Log

class LogChannel(private val priority: Int) {
    fun log(msg: String) {
        Log.println(priority, "FA", msg)
    }

    fun logWithArg(msg: String, arg: Any?) = log("$msg: $arg")

    fun logWithTwoArgs(msg: String, arg: Any?, arg2: Any?) = log("$msg: $arg, $arg2")

    fun logWithThreeArgs(msg: String, arg: Any?, arg2: Any?, arg3: Any?) = log("$msg: $arg, $arg2, $arg3")

    // The same one-argument message under the names other callers use.
    fun log(msg: String, arg: Any?) = logWithArg(msg, arg)

    fun logValue(msg: String, arg: Any?) = logWithArg(msg, arg)

    fun error(msg: String, arg: Any?) = logWithArg(msg, arg)

    fun log(msg: String, arg: Any?, arg2: Any?) = logWithTwoArgs(msg, arg, arg2)

    fun log(msg: String, arg: Any?, arg2: Any?, arg3: Any?) = logWithThreeArgs(msg, arg, arg2, arg3)

    fun logPair(msg: String, arg: Any?, arg2: Any?) = logWithTwoArgs(msg, arg, arg2)

    fun logTriple(msg: String, arg: Any?, arg2: Any?, arg3: Any?) = logWithThreeArgs(msg, arg, arg2, arg3)
}
